// Stand-in for MPAndroidChart's chart components: the x and y axes (range, labels, grid, style) and the marker drawn at a selected entry.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs

/** Texts are drawn in [typeface], [textSize] pixels and [textColor]; offsets are in pixels. */
open class ComponentBase {
    var isEnabled = true
    var xOffset = Utils.convertDpToPixel(5f)
    var yOffset = Utils.convertDpToPixel(5f)
    var typeface: Typeface? = null
    var textSize = Utils.convertDpToPixel(10f)
    var textColor = Color.BLACK
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = ValueFormatter()
    var gridColor = Color.GRAY
    var gridLineWidth = 1f
    var axisLineColor = Color.GRAY
    var axisLineWidth = 1f
    var labelCount = 6
    var granularity = 1f
    var isGranularityEnabled = false
    var isDrawGridLinesEnabled = true
    var isDrawAxisLineEnabled = true
    var isDrawLabelsEnabled = true
    /** Room left below the data's minimum and above its maximum, in axis units. */
    var spaceMin = 0f
    var spaceMax = 0f
    /** The values where labels and grid lines go, set by the axis renderer. */
    var entries = FloatArray(0)
    var decimals = 0
    private var customMin = false
    private var customMax = false
    private var min = 0f
    private var max = 0f

    var axisMinimum: Float
        get() = min
        set(value) {
            customMin = true
            min = value
        }
    var axisMaximum: Float
        get() = max
        set(value) {
            customMax = true
            max = value
        }
    val axisRange: Float get() = abs(max - min)

    fun resetAxisMinimum() { customMin = false }
    fun resetAxisMaximum() { customMax = false }

    /** Sets the range from the data's, unless a bound was set by hand. */
    open fun calculate(dataMin: Float, dataMax: Float) {
        var low = if (customMin) min else dataMin - spaceMin
        var high = if (customMax) max else dataMax + spaceMax
        if (high - low == 0f) {
            high += 1f
            low -= 1f
        }
        min = low
        max = high
    }

    fun formattedLabel(index: Int): String =
        if (index in entries.indices) valueFormatter.getAxisLabel(entries[index], this) else ""
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    /** Height of the tallest label, set by the x-axis renderer. */
    var labelRotatedHeight = 0f
}

/**
 * The library's YAxis sets its yOffset to 0 in its constructor, but here it keeps the 5 dp
 * default.
 */
class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    var labelPosition = YAxisLabelPosition.OUTSIDE_CHART
    /** Share of the data range left free above and below the data. */
    var spaceTop = 0.1f
    var spaceBottom = 0.1f

    override fun calculate(dataMin: Float, dataMax: Float) {
        // The library's spaceTop and spaceBottom are percents (default 10) that it divides by 100;
        // here they are shares, so 0.1 means 10%.
        val range = abs(dataMax - dataMin)
        super.calculate(dataMin - range * spaceBottom, dataMax + range * spaceTop)
    }

    fun needsOffset() = isEnabled && isDrawLabelsEnabled && labelPosition == YAxisLabelPosition.OUTSIDE_CHART

    /** The width the labels outside the chart need. */
    fun getRequiredWidthSpace(paint: Paint): Float {
        paint.textSize = textSize
        paint.typeface = typeface
        return entries.indices.maxOfOrNull { paint.measureText(formattedLabel(it)) }.let { (it ?: 0f) + xOffset * 2f }
    }
}

interface IMarker {
    fun refreshContent(e: Entry, highlight: Highlight)
    fun draw(canvas: Canvas, posX: Float, posY: Float)
}

/** A marker made from a layout; by default it stands centred above the selected entry, kept inside the chart. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context), IMarker {
    var chartView: View? = null

    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
    }

    /**
     * The library's MarkerView offset defaults to (0, 0), which puts the marker's top left corner
     * at the entry; this stub centres the marker above the entry instead.
     */
    open val offset: MPPointF get() = MPPointF(-width / 2f, -height.toFloat())

    override fun refreshContent(e: Entry, highlight: Highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        var x = posX + offset.x
        var y = posY + offset.y
        chartView?.let {
            x = x.coerceIn(0f, maxOf(0f, it.width - width.toFloat()))
            y = y.coerceIn(0f, maxOf(0f, it.height - height.toFloat()))
        }
        val saveCount = canvas.save()
        canvas.translate(x, y)
        draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
