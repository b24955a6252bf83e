/*
 * Draws a wheel of up to five rows around value and changes value by dragging or tapping.
 * Neighbouring values come from valueAt, which wraps only when wrap is set, and their labels come
 * from label. During a drag the rows follow the finger. On release, the drag distance or the tap
 * position becomes a step count, and the listener hears only of real changes.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class NumberPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnPickerChangedListener {
        fun onPickerChanged(picker: NumberPickerView?)
    }

    private val density = resources.displayMetrics.density
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
        color = 0xFF9E9E9E.toInt()
    }
    private val selectedPaint = Paint(normalPaint).apply {
        textSize = 20 * resources.displayMetrics.scaledDensity
        color = 0xFF212121.toInt()
    }
    private val rowHeight = 40 * density
    private var displayedValues: Array<String>? = null
    private var listener: OnPickerChangedListener? = null
    private var wrap = false
    private var downY = 0f
    private var dragOffset = 0f

    var minValue = 0
    var maxValue = 0
        set(max) {
            field = max
            // Re-running the value setter clamps the current value into the new range; setting
            // minValue does not.
            value = value
        }
    var value = 0
        set(v) {
            // maxOf keeps coerceIn from throwing when maxValue is below minValue; value then pins
            // to minValue.
            field = v.coerceIn(minValue, maxOf(minValue, maxValue))
            invalidate()
        }

    fun setDisplayedValues(values: Array<String>?) {
        displayedValues = values
        invalidate()
    }

    fun setWrapSelectorWheel(wrapSelectorWheel: Boolean) {
        wrap = wrapSelectorWheel
    }

    fun setOnValueChangedListener(listener: OnPickerChangedListener) {
        this.listener = listener
    }

    fun setContentNormalTextTypeface(typeface: Typeface) {
        normalPaint.typeface = typeface
        invalidate()
    }

    fun setContentSelectedTextTypeface(typeface: Typeface) {
        selectedPaint.typeface = typeface
        invalidate()
    }

    private fun valueAt(offset: Int): Int? {
        // count is the size of the range. With wrap, floorMod cycles past either end: min 1, max
        // 12, value 12 and offset 2 give 1 + floorMod(13, 12) = 2. Without wrap, an out-of-range
        // row is null and is left blank.
        val count = maxValue - minValue + 1
        val v = value + offset
        return when {
            v in minValue..maxValue -> v
            wrap && count > 0 -> minValue + Math.floorMod(v - minValue, count)
            else -> null
        }
    }

    /**
     * displayedValues is indexed from minValue, so with minValue 5 entry 0 labels 5; a missing
     * entry shows the number itself.
     */
    private fun label(v: Int) = displayedValues?.getOrNull(v - minValue) ?: v.toString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((64 * density).toInt(), widthMeasureSpec),
            resolveSize((rowHeight * 3).toInt(), heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        val center = height / 2f + dragOffset
        for (offset in -2..2) {
            val v = valueAt(offset) ?: continue
            // Only the centre row at rest is highlighted; while dragging, every row uses the
            // normal paint.
            val paint = if (offset == 0 && dragOffset == 0f) selectedPaint else normalPaint
            // Subtracting half of descent plus ascent centres the glyphs vertically on the row.
            val y = center + offset * rowHeight - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(label(v), width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                // Keeps a scrolling parent from taking over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset = event.y - downY
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release with no movement counts as a tap on a row: 90 px below centre, with 80
                // px rows at density 2, rounds 1.125 to one step forward. A drag moves the other
                // way: 100 px down gives -1.
                val steps = if (event.actionMasked == MotionEvent.ACTION_UP && dragOffset == 0f) {
                    ((event.y - height / 2f) / rowHeight).roundToInt()
                } else {
                    -(dragOffset / rowHeight).roundToInt()
                }
                dragOffset = 0f
                // Without wrap, a step past either end stops at that end.
                val target = valueAt(steps) ?: if (steps < 0) minValue else maxValue
                if (target != value) {
                    value = target
                    listener?.onPickerChanged(this)
                }
                invalidate()
            }
        }
        return true
    }
}
