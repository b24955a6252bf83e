/*
 * Wheel picker for condition types other than ALL. It builds one localized label per type, shows
 * unselected items in the regular font and the selected item in bold of the same font, and fills
 * the inner NumberPickerView when a position is set. setPickedPos takes a label index, while
 * getCurrentPickedPos returns that index plus one, which is the type's ordinal when ALL is ordinal
 * 0.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker

import support.TextResolver

import app.startup.StringDecoder

import androidx.core.content.res.ResourcesCompat

import model.ConditionType

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

import app.settings.LanguageManager

class ConditionPickerView @JvmOverloads constructor (context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), NumberPickerView.OnPickerChangedListener {
    override fun onPickerChanged(picker: NumberPickerView?) {
    }

    /**
     * The array has one slot per type minus ALL, filled at ordinal - 1, so it relies on ALL being
     * ordinal 0; e.g. ALL plus three types gives labels at 0, 1 and 2.
     */
    val labels: Array<String> = run {
        val blank = ""
        val result = Array(
            ConditionType.values().size - 1
        ) { blank }

        ConditionType.values().filter { it != ConditionType.ALL }.forEach {
            result[it.ordinal - 1] = TextResolver.resolveString(LanguageManager.current, it.nameRes, context)
        }

        result
    }

    init {
        View.inflate(context, R.layout.layout_cp_layout, this)
        val regularTypeface =
            Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
        val boldTypeface =
            Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.BOLD)
        findViewById<NumberPickerView>(R.id.picker)?.apply {
            setContentNormalTextTypeface(regularTypeface)
            setContentSelectedTextTypeface(boldTypeface)
        }
    }

    private fun setDisplayData(currentPos: Int) {
        findViewById<NumberPickerView>(R.id.picker)?.apply picker@{
            val displayedValues = this@ConditionPickerView.labels
            displayedValues.size.apply {
                val realMax = this - 1
                val len = this
                // Empty labels are rejected before the picker is touched.
                if (0 == len) throw IllegalArgumentException(StringDecoder.decode("", ""))
                if (len < realMax) throw IllegalArgumentException(StringDecoder.decode("", ""))
                var oldRange : Int = this@picker.let {
                    it.maxValue - it.minValue + 1
                }
                var oldWheelMiddleItemIndex = this@picker.value
                this@picker.minValue = 0
                // When the list grows, displayed values are set before max is raised; when it
                // shrinks, max is lowered first, so the range never exceeds the displayed values
                // mid-change.
                if (len > oldRange) {
                    this@picker.setDisplayedValues(displayedValues)
                    this@picker.maxValue = realMax
                } else {
                    this@picker.maxValue = realMax
                    this@picker.setDisplayedValues(displayedValues)
                }
                this@picker.value = currentPos
            }
        }
    }

    fun setPickedPos(pos: Int) {
        // Negative positions clamp to 0; larger values are passed through unchecked.
        setDisplayData(if (pos < 0) 0 else pos)
    }

    fun getCurrentPickedPos(): Int {
        // Returns 1 when the picker view is not found.
        return (findViewById<NumberPickerView?>(R.id.picker)?.value ?: 0) + 1
    }
}
