// Stand-in for MPAndroidChart's chart listeners and its touch handling: drag to scroll, pinch to zoom, tap to select, fling.
package com.github.mikephil.charting.listener

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.abs

interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry, h: Highlight)
    fun onNothingSelected()
}

interface OnChartGestureListener {
    fun onChartGestureStart(me: MotionEvent) {}
    fun onChartGestureEnd(me: MotionEvent) {}
    fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
    fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}
}

class BarLineChartTouchListener(private val chart: LineChart) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    /** Pixels per second the chart still scrolls after a fling; (0, 0) when it stands still. */
    val decelerationVelocity = MPPointF()
    private val detector = GestureDetector(chart.context, this)
    private val touchSlop = ViewConfiguration.get(chart.context).scaledTouchSlop
    private val savedMatrix = Matrix()
    private var startX = 0f
    private var startY = 0f
    private var startDistance = 0f
    private var dragging = false
    private var pinching = false
    private var lastFrame = 0L

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        val handler = chart.viewPortHandler
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stopDeceleration()
                chart.gestureListener?.onChartGestureStart(event)
                savedMatrix.set(handler.matrixTouch)
                startX = event.x
                startY = event.y
                dragging = false
                pinching = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount >= 2 && chart.isScaleEnabled()) {
                savedMatrix.set(handler.matrixTouch)
                // The library measures pinch spacing as the 2D distance and can zoom one axis
                // alone by the pointers' direction; this stub uses only the x gap.
                startDistance = abs(event.getX(0) - event.getX(1)).coerceAtLeast(10f)
                pinching = true
            }
            MotionEvent.ACTION_MOVE -> {
                val matrix = Matrix(savedMatrix)
                if (pinching && event.pointerCount >= 2) {
                    val scale = abs(event.getX(0) - event.getX(1)).coerceAtLeast(10f) / startDistance
                    val scaleX = if (chart.isScaleXEnabled) scale else 1f
                    val scaleY = if (chart.isScaleYEnabled) scale else 1f
                    val midX = (event.getX(0) + event.getX(1)) / 2f - handler.contentRect.left
                    val midY = (event.getY(0) + event.getY(1)) / 2f - handler.contentRect.bottom
                    matrix.postScale(scaleX, scaleY, midX, midY)
                    handler.refresh(matrix, chart)
                    chart.gestureListener?.onChartScale(event, scaleX, scaleY)
                } else if (!pinching && (dragging || abs(event.x - startX) > touchSlop || abs(event.y - startY) > touchSlop)) {
                    // The library starts a drag only if isDragEnabled is set and the chart is
                    // zoomed in or offset, after a fixed 3 dp move; this stub drags once the touch
                    // slop is passed.
                    dragging = true
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    matrix.postTranslate(event.x - startX, event.y - startY)
                    handler.refresh(matrix, chart)
                    chart.gestureListener?.onChartTranslate(event, event.x - startX, event.y - startY)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> if (pinching) {
                pinching = false
                dragging = true
                savedMatrix.set(handler.matrixTouch)
                val remaining = if (event.actionIndex == 0) 1 else 0
                startX = event.getX(remaining)
                startY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.parent?.requestDisallowInterceptTouchEvent(false)
                chart.gestureListener?.onChartGestureEnd(event)
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val highlight = chart.getHighlightByTouchPoint(e.x, e.y)
        chart.highlightValue(if (highlight == null || highlight.equalTo(chart.highlighted?.firstOrNull())) null else highlight, true)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (chart.isDoubleTapToZoomEnabled()) chart.zoom(if (chart.isScaleXEnabled) 1.4f else 1f, if (chart.isScaleYEnabled) 1.4f else 1f, e.x, e.y)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (!pinching) {
            decelerationVelocity.x = velocityX
            lastFrame = AnimationUtils.currentAnimationTimeMillis()
            chart.postInvalidateOnAnimation()
        }
        return true
    }

    fun stopDeceleration() {
        decelerationVelocity.x = 0f
        decelerationVelocity.y = 0f
    }

    /** Moves the chart on by the fling's velocity, slowing it down; called by the chart on each frame. */
    fun computeScroll() {
        if (decelerationVelocity.x == 0f) return
        val now = AnimationUtils.currentAnimationTimeMillis()
        // The library starts deceleration on ACTION_UP from a velocity tracker on both axes,
        // scales the velocity by dragDecelerationFrictionCoef and stops below 0.01; this stub
        // moves only along x, uses 0.9 and stops below 10.
        val distance = decelerationVelocity.x * (now - lastFrame) / 1000f
        lastFrame = now
        decelerationVelocity.x *= 0.9f
        val matrix = Matrix(chart.viewPortHandler.matrixTouch)
        matrix.postTranslate(distance, 0f)
        chart.viewPortHandler.refresh(matrix, chart)
        if (abs(decelerationVelocity.x) < 10f) stopDeceleration() else chart.postInvalidateOnAnimation()
    }
}
