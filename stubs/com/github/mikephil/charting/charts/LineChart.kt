// Stand-in for MPAndroidChart's LineChart: a view that draws line data sets over x and y axes, scrolls, zooms and selects entries.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs

open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val viewPortHandler = ViewPortHandler()
    val animator = ChartAnimator()
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    /** Neither is drawn by this chart; both are kept for their settings. */
    val legend = ComponentBase()
    val description = ComponentBase()
    /** Jobs waiting for the chart's size to be known. */
    val jobs = ArrayList<Runnable>()
    val onTouchListener = BarLineChartTouchListener(this)
    var gestureListener: OnChartGestureListener? = null
        private set
    private val leftTransformer = Transformer(viewPortHandler)
    private val rightTransformer = Transformer(viewPortHandler)
    private var chartData: LineData? = null
    private var chartRenderer = LineChartRenderer(this, animator, viewPortHandler)
    private var xRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)
    private val leftRenderer = YAxisRenderer(viewPortHandler, axisLeft, leftTransformer)
    private val rightRenderer = YAxisRenderer(viewPortHandler, axisRight, rightTransformer)
    private var chartMarker: IMarker? = null
    private var indicesToHighlight: Array<Highlight>? = null
    private var selectionListener: OnChartValueSelectedListener? = null
    private var scaleXOn = true
    private var scaleYOn = true
    private var doubleTapToZoom = true
    private var extraBottomOffset = 0f
    private var visibleXRangeMinimum = 0f

    init {
        setOnTouchListener(onTouchListener)
        setWillNotDraw(false)
    }

    val lineData: LineData? get() = chartData
    val data: LineData? get() = chartData
    val renderer: LineChartRenderer get() = chartRenderer
    val marker: IMarker? get() = chartMarker
    val highlighted: Array<Highlight>? get() = indicesToHighlight
    /**
     * Not clamped to the x axis, unlike MPAndroidChart, which keeps the lowest visible x no lower
     * than the axis minimum and the highest no higher than its maximum.
     */
    val lowestVisibleX: Float get() = leftTransformer.getValuesByTouchPoint(viewPortHandler.contentRect.left, 0f).x
    val highestVisibleX: Float get() = leftTransformer.getValuesByTouchPoint(viewPortHandler.contentRect.right, 0f).x

    fun setData(data: LineData?) {
        chartData = data
        indicesToHighlight = null
        notifyDataSetChanged()
    }

    fun setRenderer(renderer: LineChartRenderer) { chartRenderer = renderer }
    fun setXAxisRenderer(renderer: XAxisRenderer) { xRenderer = renderer; invalidate() }
    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) { selectionListener = listener }
    fun setOnChartGestureListener(listener: OnChartGestureListener?) { gestureListener = listener }
    fun setScaleEnabled(enabled: Boolean) { scaleXOn = enabled; scaleYOn = enabled }
    fun setScaleYEnabled(enabled: Boolean) { scaleYOn = enabled }
    val isScaleXEnabled: Boolean get() = scaleXOn
    val isScaleYEnabled: Boolean get() = scaleYOn
    fun isScaleEnabled() = scaleXOn || scaleYOn
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { doubleTapToZoom = enabled }
    fun isDoubleTapToZoomEnabled() = doubleTapToZoom
    /** Extra room below the x-axis labels, in dp. */
    fun setExtraBottomOffset(offset: Float) { extraBottomOffset = Utils.convertDpToPixel(offset) }
    /** The chart zooms in no further than to show [minXRange] x units. */
    fun setVisibleXRangeMinimum(minXRange: Float) { visibleXRangeMinimum = minXRange; prepare() }

    /**
     * Also hands a MarkerView this chart; MPAndroidChart's setMarker only stores the marker and
     * leaves setChartView to the caller.
     */
    fun setMarker(marker: IMarker?) {
        chartMarker = marker
        if (marker is MarkerView) marker.chartView = this
    }

    fun getTransformer(axis: YAxis.AxisDependency): Transformer = if (axis == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    fun getAxis(axis: YAxis.AxisDependency): YAxis = if (axis == YAxis.AxisDependency.LEFT) axisLeft else axisRight

    fun valuesToHighlight(): Boolean = !indicesToHighlight.isNullOrEmpty()

    /** Takes in a new or changed data and redraws. */
    fun notifyDataSetChanged() {
        prepare()
        invalidate()
    }

    /** Selects the entry nearest to [x] among the data sets that can be highlighted, the last such set first. */
    fun highlightValue(x: Float) {
        val data = chartData ?: return
        for (i in data.dataSetCount - 1 downTo 0) {
            val set = data.dataSets[i]
            if (!set.isHighlightEnabled || !set.isVisible) continue
            val entry = set.getEntryForXValue(x) ?: continue
            highlightValue(Highlight(entry.x, entry.y, i), true)
            return
        }
        highlightValue(null, true)
    }

    fun highlightValue(highlight: Highlight?, callListener: Boolean) {
        val entry = chartData?.getEntryForHighlight(highlight)
        indicesToHighlight = if (highlight == null || entry == null) null else arrayOf(highlight)
        if (callListener) {
            if (highlight == null || entry == null) selectionListener?.onNothingSelected() else selectionListener?.onValueSelected(entry, highlight)
        }
        invalidate()
    }

    /** The entry nearest to a touch at ([x], [y]) in pixels, by x first and then by y. */
    fun getHighlightByTouchPoint(x: Float, y: Float): Highlight? {
        val data = chartData ?: return null
        var best: Highlight? = null
        var bestDistance = Float.MAX_VALUE
        data.dataSets.forEachIndexed { i, set ->
            if (!set.isHighlightEnabled || !set.isVisible) return@forEachIndexed
            val trans = getTransformer(set.axisDependency)
            val entry = set.getEntryForXValue(trans.getValuesByTouchPoint(x, y).x) ?: return@forEachIndexed
            val pixel = trans.getPixelForValues(entry.x, entry.y)
            val distance = abs(pixel.x - x) * 1000f + abs(pixel.y - y)
            if (distance < bestDistance) {
                bestDistance = distance
                best = Highlight(entry.x, entry.y, i)
            }
        }
        return best
    }

    /** Zooms out to the whole data. */
    fun fitScreen() {
        viewPortHandler.refresh(Matrix(), this)
    }

    /** Zooms by [scaleX] and [scaleY] around the pixel point ([x], [y]). */
    fun zoom(scaleX: Float, scaleY: Float, x: Float, y: Float) {
        val matrix = Matrix(viewPortHandler.matrixTouch)
        matrix.postScale(scaleX, scaleY, x - viewPortHandler.contentRect.left, y - viewPortHandler.contentRect.bottom)
        viewPortHandler.refresh(matrix, this)
    }

    /** Sets the axes' ranges, the content's offsets inside the view and the value-to-pixel matrices. */
    private fun prepare() {
        val data = chartData
        if (data != null) {
            xAxis.calculate(data.xMin, data.xMax)
            axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT))
            axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT))
        }
        leftRenderer.computeAxis(axisLeft.axisMinimum, axisLeft.axisMaximum)
        rightRenderer.computeAxis(axisRight.axisMinimum, axisRight.axisMaximum)
        xRenderer.computeSize()
        val minOffset = Utils.convertDpToPixel(15f)
        var top = 0f
        var bottom = extraBottomOffset
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            val height = xAxis.labelRotatedHeight + xAxis.yOffset
            val position = xAxis.position
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) bottom += height
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) top += height
        }
        val left = if (axisLeft.needsOffset()) axisLeft.getRequiredWidthSpace(leftRenderer.axisLabelPaint) else 0f
        val right = if (axisRight.needsOffset()) axisRight.getRequiredWidthSpace(rightRenderer.axisLabelPaint) else 0f
        viewPortHandler.restrainViewPort(maxOf(minOffset, left), maxOf(minOffset, top), maxOf(minOffset, right), maxOf(minOffset, bottom))
        leftTransformer.prepareMatrixValuePx(xAxis.axisMinimum, xAxis.axisRange, axisLeft.axisRange, axisLeft.axisMinimum)
        rightTransformer.prepareMatrixValuePx(xAxis.axisMinimum, xAxis.axisRange, axisRight.axisRange, axisRight.axisMinimum)
        viewPortHandler.maxScaleX = if (visibleXRangeMinimum > 0f) xAxis.axisRange / visibleXRangeMinimum else Float.MAX_VALUE
        viewPortHandler.refresh(viewPortHandler.matrixTouch)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
        prepare()
        for (job in jobs) post(job)
        jobs.clear()
    }

    override fun computeScroll() = onTouchListener.computeScroll()

    /**
     * Draws no grid background, border or limit lines, which MPAndroidChart's chart draws when
     * they are enabled.
     */
    override fun onDraw(canvas: Canvas) {
        val data = chartData ?: return
        prepare()
        xRenderer.computeAxis(lowestVisibleX, highestVisibleX)
        xRenderer.renderGridLines(canvas)
        leftRenderer.renderGridLines(canvas)
        rightRenderer.renderGridLines(canvas)
        xRenderer.renderAxisLine(canvas)
        leftRenderer.renderAxisLine(canvas)
        rightRenderer.renderAxisLine(canvas)
        val saveCount = canvas.save()
        canvas.clipRect(viewPortHandler.contentRect)
        chartRenderer.drawData(canvas)
        indicesToHighlight?.let { chartRenderer.drawHighlighted(canvas, it) }
        canvas.restoreToCount(saveCount)
        chartRenderer.drawExtras(canvas)
        xRenderer.renderAxisLabels(canvas)
        leftRenderer.renderAxisLabels(canvas)
        rightRenderer.renderAxisLabels(canvas)
        chartRenderer.drawValues(canvas)
        val marker = chartMarker ?: return
        for (highlight in indicesToHighlight ?: return) {
            val entry = data.getEntryForHighlight(highlight) ?: continue
            if (!viewPortHandler.isInBoundsX(highlight.drawX) || !viewPortHandler.isInBoundsY(highlight.drawY)) continue
            marker.refreshContent(entry, highlight)
            marker.draw(canvas, highlight.drawX, highlight.drawY)
        }
    }
}
