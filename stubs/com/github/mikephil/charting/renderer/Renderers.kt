// Stand-in for MPAndroidChart's renderers: axis labels, grid and axis lines, and the data sets' lines, fills, circles, values and highlights.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

abstract class AxisRenderer(val viewPortHandler: ViewPortHandler, val axis: AxisBase, val trans: Transformer) {
    val axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val gridPaint = Paint().apply { style = Paint.Style.STROKE }
    val axisLinePaint = Paint().apply { style = Paint.Style.STROKE }

    /** Places about labelCount round label values between [min] and [max], no closer than the granularity when it is on. */
    open fun computeAxis(min: Float, max: Float) {
        // The library rounds range / labelCount to one significant digit (14 gives 10), where this
        // stub rounds up (14 gives 20); when zoomed, the library also takes min and max from the
        // visible content.
        val range = max - min
        if (axis.labelCount <= 0 || range <= 0f || range.isNaN() || range.isInfinite()) {
            axis.entries = FloatArray(0)
            return
        }
        val rawInterval = range / axis.labelCount
        val magnitude = 10.0.pow(floor(log10(rawInterval.toDouble()))).toFloat()
        var interval = ceil(rawInterval / magnitude) * magnitude
        if (interval / magnitude > 5f) interval = 10f * magnitude
        if (axis.isGranularityEnabled && interval < axis.granularity) interval = axis.granularity
        val first = ceil(min / interval) * interval
        val count = (floor((max - first) / interval) + 1).toInt().coerceIn(0, 1000)
        axis.entries = FloatArray(count) { first + it * interval }
        axis.decimals = if (interval < 1f) ceil(-log10(interval.toDouble())).toInt() else 0
    }

    protected fun applyLabelStyle() {
        axisLabelPaint.typeface = axis.typeface
        axisLabelPaint.textSize = axis.textSize
        axisLabelPaint.color = axis.textColor
    }

    protected fun applyGridStyle() {
        gridPaint.color = axis.gridColor
        gridPaint.strokeWidth = axis.gridLineWidth
        axisLinePaint.color = axis.axisLineColor
        axisLinePaint.strokeWidth = axis.axisLineWidth
    }

    abstract fun renderAxisLabels(canvas: Canvas)
    abstract fun renderGridLines(canvas: Canvas)
    abstract fun renderAxisLine(canvas: Canvas)
}

open class XAxisRenderer(viewPortHandler: ViewPortHandler, val xAxis: XAxis, trans: Transformer) :
    AxisRenderer(viewPortHandler, xAxis, trans) {
    private val bounds = Rect()

    /** Measures the labels' height for the chart's offsets. */
    open fun computeSize() {
        // As in the library, the height is measured on "Q"; the library also measures the longest
        // label's width and applies label rotation.
        applyLabelStyle()
        axisLabelPaint.getTextBounds("Q", 0, 1, bounds)
        xAxis.labelRotatedHeight = bounds.height().toFloat()
    }

    override fun renderAxisLabels(canvas: Canvas) {
        if (!xAxis.isEnabled || !xAxis.isDrawLabelsEnabled) return
        applyLabelStyle()
        val rect = viewPortHandler.contentRect
        val anchor = MPPointF(0.5f, 0f)
        val offset = xAxis.yOffset
        when (xAxis.position) {
            XAxis.XAxisPosition.TOP -> drawLabels(canvas, rect.top - offset, anchor.apply { y = 1f })
            XAxis.XAxisPosition.TOP_INSIDE -> drawLabels(canvas, rect.top + offset + xAxis.labelRotatedHeight, anchor.apply { y = 1f })
            XAxis.XAxisPosition.BOTTOM -> drawLabels(canvas, rect.bottom + offset, anchor)
            XAxis.XAxisPosition.BOTTOM_INSIDE -> drawLabels(canvas, rect.bottom - offset - xAxis.labelRotatedHeight, anchor)
            XAxis.XAxisPosition.BOTH_SIDED -> {
                drawLabels(canvas, rect.bottom + offset, anchor)
                drawLabels(canvas, rect.top - offset, MPPointF(0.5f, 1f))
            }
        }
    }

    /** Draws each label at its value's x, at [pos] in y; [anchor] says which point of the text (0..1 each way) sits there. */
    protected open fun drawLabels(canvas: Canvas, pos: Float, anchor: MPPointF) {
        val pts = FloatArray(2)
        val metrics = axisLabelPaint.fontMetrics
        val baseline = pos - anchor.y * (metrics.descent - metrics.ascent) - metrics.ascent
        for (i in xAxis.entries.indices) {
            pts[0] = xAxis.entries[i]
            trans.pointValuesToPixel(pts)
            if (!viewPortHandler.isInBoundsX(pts[0])) continue
            val label = xAxis.formattedLabel(i)
            canvas.drawText(label, pts[0] - anchor.x * axisLabelPaint.measureText(label), baseline, axisLabelPaint)
        }
    }

    override fun renderGridLines(canvas: Canvas) {
        if (!xAxis.isEnabled || !xAxis.isDrawGridLinesEnabled) return
        applyGridStyle()
        val rect = viewPortHandler.contentRect
        val pts = FloatArray(2)
        for (value in xAxis.entries) {
            pts[0] = value
            trans.pointValuesToPixel(pts)
            if (viewPortHandler.isInBoundsX(pts[0])) canvas.drawLine(pts[0], rect.bottom, pts[0], rect.top, gridPaint)
        }
    }

    override fun renderAxisLine(canvas: Canvas) {
        if (!xAxis.isEnabled || !xAxis.isDrawAxisLineEnabled) return
        applyGridStyle()
        val rect = viewPortHandler.contentRect
        val position = xAxis.position
        if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE || position == XAxis.XAxisPosition.BOTH_SIDED) {
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, axisLinePaint)
        }
        if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE || position == XAxis.XAxisPosition.BOTH_SIDED) {
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, axisLinePaint)
        }
    }
}

open class YAxisRenderer(viewPortHandler: ViewPortHandler, val yAxis: YAxis, trans: Transformer) :
    AxisRenderer(viewPortHandler, yAxis, trans) {

    override fun renderAxisLabels(canvas: Canvas) {
        if (!yAxis.isEnabled || !yAxis.isDrawLabelsEnabled) return
        applyLabelStyle()
        val rect = viewPortHandler.contentRect
        val outside = yAxis.labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART
        val left = yAxis.axisDependency == YAxis.AxisDependency.LEFT
        axisLabelPaint.textAlign = if (left == outside) Paint.Align.RIGHT else Paint.Align.LEFT
        val x = if (left) rect.left + if (outside) -yAxis.xOffset else yAxis.xOffset
        else rect.right + if (outside) yAxis.xOffset else -yAxis.xOffset
        val pts = FloatArray(2)
        val metrics = axisLabelPaint.fontMetrics
        for (i in yAxis.entries.indices) {
            pts[1] = yAxis.entries[i]
            trans.pointValuesToPixel(pts)
            if (viewPortHandler.isInBoundsY(pts[1])) {
                // The library lowers the baseline by the height of "A" over 2.5 plus yOffset; this
                // stub centres the text on the font metrics and ignores yOffset.
                canvas.drawText(yAxis.formattedLabel(i), x, pts[1] - (metrics.ascent + metrics.descent) / 2f, axisLabelPaint)
            }
        }
    }

    override fun renderGridLines(canvas: Canvas) {
        if (!yAxis.isEnabled || !yAxis.isDrawGridLinesEnabled) return
        applyGridStyle()
        val rect = viewPortHandler.contentRect
        val pts = FloatArray(2)
        for (value in yAxis.entries) {
            pts[1] = value
            trans.pointValuesToPixel(pts)
            if (viewPortHandler.isInBoundsY(pts[1])) canvas.drawLine(rect.left, pts[1], rect.right, pts[1], gridPaint)
        }
    }

    override fun renderAxisLine(canvas: Canvas) {
        if (!yAxis.isEnabled || !yAxis.isDrawAxisLineEnabled) return
        applyGridStyle()
        val rect = viewPortHandler.contentRect
        val x = if (yAxis.axisDependency == YAxis.AxisDependency.LEFT) rect.left else rect.right
        canvas.drawLine(x, rect.top, x, rect.bottom, axisLinePaint)
    }
}

/** The indices of a data set's entries that lie in the visible x range, one more on each side. */
class XBounds {
    var min = 0
    var max = 0
    val range: Int get() = max - min

    fun set(chart: LineChart, dataSet: LineDataSet) {
        val low = dataSet.getEntryIndex(chart.lowestVisibleX, LineDataSet.Rounding.DOWN)
        val high = dataSet.getEntryIndex(chart.highestVisibleX, LineDataSet.Rounding.UP)
        // The library also scales the range by the animator's phaseX.
        min = maxOf(low, 0)
        max = maxOf(high, min)
    }
}

open class LineChartRenderer(val chart: LineChart, val animator: ChartAnimator, val viewPortHandler: ViewPortHandler) {
    val renderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    protected val xBounds = XBounds()
    protected val linePath = Path()
    protected val fillPath = Path()
    /** The canvas of the drawing in progress. */
    protected var drawCanvas: Canvas? = null

    open fun drawData(canvas: Canvas) {
        drawCanvas = canvas
        for (set in chart.lineData?.dataSets ?: return) {
            if (!set.isVisible || set.entryCount < 1) continue
            renderPaint.strokeWidth = set.lineWidth
            // The library colours each segment of a linear line with getColor(j) when the set has
            // several colours; here the first colour draws the whole line.
            renderPaint.color = set.getColor(0)
            xBounds.set(chart, set)
            if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) drawHorizontalBezier(set) else drawLinear(set)
        }
    }

    protected open fun drawLinear(dataSet: LineDataSet) {
        buildPath(dataSet) { _, cur -> linePath.lineTo(cur.x, cur.y * animator.phaseY) }
    }

    /** Curves from entry to entry with level tangents at each entry. */
    protected open fun drawHorizontalBezier(dataSet: LineDataSet) {
        // The library's horizontal bezier ignores cubicIntensity (default 0.2) and always puts the
        // control points halfway; here the default of 1 gives that same halfway point.
        val reach = dataSet.cubicIntensity / 2f
        buildPath(dataSet) { prev, cur ->
            val dx = (cur.x - prev.x) * reach
            val phase = animator.phaseY
            linePath.cubicTo(prev.x + dx, prev.y * phase, cur.x - dx, cur.y * phase, cur.x, cur.y * phase)
        }
    }

    private inline fun buildPath(dataSet: LineDataSet, segment: (Entry, Entry) -> Unit) {
        val canvas = drawCanvas ?: return
        if (xBounds.range < 1) return
        linePath.reset()
        var prev = dataSet.getEntryForIndex(xBounds.min)
        linePath.moveTo(prev.x, prev.y * animator.phaseY)
        for (j in xBounds.min + 1..xBounds.max) {
            val cur = dataSet.getEntryForIndex(j)
            segment(prev, cur)
            prev = cur
        }
        val trans = chart.getTransformer(dataSet.axisDependency)
        if (dataSet.isDrawFilledEnabled) {
            // The library's default fill formatter fills to 0 when the set spans zero, and
            // otherwise to 0 or an axis end by the signs of the data; this stub always fills to
            // the axis minimum.
            val fillMin = chart.getAxis(dataSet.axisDependency).axisMinimum
            fillPath.reset()
            fillPath.addPath(linePath)
            fillPath.lineTo(dataSet.getEntryForIndex(xBounds.max).x, fillMin)
            fillPath.lineTo(dataSet.getEntryForIndex(xBounds.min).x, fillMin)
            fillPath.close()
            trans.pathValueToPixel(fillPath)
            drawFilledPath(canvas, fillPath, dataSet)
        }
        trans.pathValueToPixel(linePath)
        canvas.drawPath(linePath, renderPaint)
    }

    protected open fun drawFilledPath(canvas: Canvas, path: Path, dataSet: LineDataSet) {
        val drawable = dataSet.fillDrawable
        val saveCount = canvas.save()
        canvas.clipPath(path)
        if (drawable != null) {
            val rect = viewPortHandler.contentRect
            drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
            drawable.draw(canvas)
        } else {
            // The library fills with the set's own fillColor, not the line colour.
            canvas.drawColor((dataSet.fillAlpha shl 24) or (dataSet.getColor(0) and 0xFFFFFF))
        }
        canvas.restoreToCount(saveCount)
    }

    /** Draws the circles on the entries. */
    open fun drawExtras(canvas: Canvas) {
        val pts = FloatArray(2)
        for (set in chart.lineData?.dataSets ?: return) {
            if (!set.isVisible || !set.isDrawCirclesEnabled || set.entryCount < 1) continue
            val trans = chart.getTransformer(set.axisDependency)
            xBounds.set(chart, set)
            for (j in xBounds.min..xBounds.max) {
                val entry = set.getEntryForIndex(j)
                pts[0] = entry.x
                pts[1] = entry.y * animator.phaseY
                trans.pointValuesToPixel(pts)
                if (!viewPortHandler.isInBoundsX(pts[0]) || !viewPortHandler.isInBoundsY(pts[1])) continue
                circlePaint.color = set.getCircleColor(j)
                canvas.drawCircle(pts[0], pts[1], set.circleRadius, circlePaint)
                if (set.isDrawCircleHoleEnabled && set.circleHoleRadius < set.circleRadius) {
                    circlePaint.color = set.circleHoleColor
                    canvas.drawCircle(pts[0], pts[1], set.circleHoleRadius, circlePaint)
                }
            }
        }
    }

    /** Draws each entry's y value above it. */
    open fun drawValues(canvas: Canvas) {
        val pts = FloatArray(2)
        for (set in chart.lineData?.dataSets ?: return) {
            if (!set.isVisible || !set.isDrawValuesEnabled || set.entryCount < 1) continue
            valuePaint.color = set.valueTextColor
            valuePaint.textSize = set.valueTextSize
            val trans = chart.getTransformer(set.axisDependency)
            xBounds.set(chart, set)
            for (j in xBounds.min..xBounds.max) {
                val entry = set.getEntryForIndex(j)
                pts[0] = entry.x
                pts[1] = entry.y * animator.phaseY
                trans.pointValuesToPixel(pts)
                if (viewPortHandler.isInBoundsX(pts[0]) && viewPortHandler.isInBoundsY(pts[1])) {
                    // The library writes the text from the set's own formatter at 1.75 circle
                    // radii above the point and skips values once entries reach maxVisibleCount
                    // times scaleX; here axisLeft's formatter is used with one decimal.
                    canvas.drawText(chart.axisLeft.valueFormatter.getFormattedValue(entry.y, 1), pts[0], pts[1] - set.circleRadius - 4f, valuePaint)
                }
            }
        }
    }

    /** Draws cross lines through the selected entries and records where they are. */
    open fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
        val data = chart.lineData ?: return
        for (highlight in indices) {
            val set = data.getDataSetByIndex(highlight.dataSetIndex) ?: continue
            if (!set.isHighlightEnabled) continue
            val pixel = chart.getTransformer(set.axisDependency).getPixelForValues(highlight.x, highlight.y * animator.phaseY)
            highlight.drawX = pixel.x
            highlight.drawY = pixel.y
            if (!viewPortHandler.isInBoundsX(pixel.x) || Color.alpha(set.highlightColor) == 0) continue
            highlightPaint.color = set.highlightColor
            highlightPaint.strokeWidth = set.highlightLineWidth
            val rect = viewPortHandler.contentRect
            canvas.drawLine(pixel.x, rect.top, pixel.x, rect.bottom, highlightPaint)
            canvas.drawLine(rect.left, pixel.y, rect.right, pixel.y, highlightPaint)
        }
    }
}
