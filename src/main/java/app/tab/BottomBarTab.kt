/*
 * Builds a bottom-bar tab in code, with an icon stacked over a small label, both centred. The
 * view's selected state drives which icon shows and the label's colour. selectedPos is only stored
 * here, for callers to set and read.
 */
package app.tab

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

class BottomBarTab(
    context: Context,
    private val selectedIconRes: Int,
    private val iconRes: Int,
    title: String,
) : LinearLayout(context) {
    private var selectedPos = 0
    private val icon = ImageView(context)
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The icon is 24dp square: at density 3 it is 72px.
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        label.text = title
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(label)
        // This call goes through the setSelected override below, so the unselected icon and grey
        // label are in place from the start. icon and label already exist here because their
        // initializers run before this block.
        isSelected = false
    }

    fun setSelectedPos(position: Int) {
        selectedPos = position
    }

    fun getSelectedPos() = selectedPos

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.setImageResource(if (selected) selectedIconRes else iconRes)
        label.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.material_grey_600))
    }
}
