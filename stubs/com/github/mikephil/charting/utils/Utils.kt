// Stand-in for MPAndroidChart's utilities: dp conversion, points, the chart's view port and the value-to-pixel transformer.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.view.View

object Utils {
    /**
     * Uses the system display density and needs no Utils.init, unlike MPAndroidChart, which
     * returns dp unchanged until Utils.init has run.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}

class MPPointF(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)

/**
 * The chart's size, the content rectangle inside its offsets, and the touch matrix (zoom and scroll). The touch matrix works
 * in content space: x from the content's left edge, y from its bottom edge.
 */
class ViewPortHandler {
    val matrixTouch = Matrix()
    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var minScaleX = 1f
    var maxScaleX = Float.MAX_VALUE
    var maxScaleY = Float.MAX_VALUE
    private val values = FloatArray(9)

    fun setChartDimens(width: Float, height: Float) {
        chartWidth = width
        chartHeight = height
    }

    fun restrainViewPort(left: Float, top: Float, right: Float, bottom: Float) =
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom)

    fun hasChartDimens() = chartWidth > 0f && chartHeight > 0f

    /** Takes [newMatrix] as the touch matrix, with its zoom and scroll kept inside the limits. */
    fun refresh(newMatrix: Matrix, view: View? = null): Matrix {
        newMatrix.getValues(values)
        scaleX = values[Matrix.MSCALE_X].coerceIn(minScaleX, maxOf(minScaleX, maxScaleX))
        // Zoom in y never goes below 1 here, whereas MPAndroidChart's view port handler has a
        // settable lowest y zoom.
        scaleY = values[Matrix.MSCALE_Y].coerceIn(1f, maxScaleY)
        values[Matrix.MSCALE_X] = scaleX
        values[Matrix.MSCALE_Y] = scaleY
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(-maxOf(contentRect.width(), 0f) * (scaleX - 1f), 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(0f, maxOf(contentRect.height(), 0f) * (scaleY - 1f))
        matrixTouch.setValues(values)
        view?.invalidate()
        return matrixTouch
    }

    /** Scrolls so that the pixel point [pts] comes to the content's top left corner. */
    fun centerViewPort(pts: FloatArray, view: View?) {
        val matrix = Matrix(matrixTouch)
        matrix.postTranslate(-(pts[0] - contentRect.left), -(pts[1] - contentRect.top))
        refresh(matrix, view)
    }

    fun isInBoundsLeft(x: Float) = contentRect.left <= x + 1f
    fun isInBoundsRight(x: Float) = contentRect.right >= x - 1f
    fun isInBoundsX(x: Float) = isInBoundsLeft(x) && isInBoundsRight(x)
    fun isInBoundsY(y: Float) = contentRect.top <= y + 1f && contentRect.bottom >= y - 1f
}

/** Maps chart values to pixels: values to content space, then the touch matrix, then the content's offset in the view. */
open class Transformer(private val viewPortHandler: ViewPortHandler) {
    private val valueToPx = Matrix()
    private val offset = Matrix()
    private val combined = Matrix()
    private val inverted = Matrix()

    fun prepareMatrixValuePx(xChartMin: Float, deltaX: Float, deltaY: Float, yChartMin: Float) {
        val rect = viewPortHandler.contentRect
        valueToPx.reset()
        valueToPx.postTranslate(-xChartMin, -yChartMin)
        // A span of zero or less scales by 1, or -1 for y, where MPAndroidChart uses a scale of 0
        // when a span gives an infinite one.
        valueToPx.postScale(if (deltaX > 0f) rect.width() / deltaX else 1f, if (deltaY > 0f) -rect.height() / deltaY else -1f)
        offset.reset()
        offset.postTranslate(rect.left, rect.bottom)
    }

    private fun combinedMatrix(): Matrix = combined.apply {
        set(valueToPx)
        postConcat(viewPortHandler.matrixTouch)
        postConcat(offset)
    }

    fun pointValuesToPixel(pts: FloatArray) = combinedMatrix().mapPoints(pts)

    fun pathValueToPixel(path: Path) = path.transform(combinedMatrix())

    fun getPixelForValues(x: Float, y: Float): MPPointF {
        val pts = floatArrayOf(x, y)
        pointValuesToPixel(pts)
        return MPPointF(pts[0], pts[1])
    }

    fun getValuesByTouchPoint(x: Float, y: Float): MPPointF {
        val pts = floatArrayOf(x, y)
        combinedMatrix().invert(inverted)
        inverted.mapPoints(pts)
        return MPPointF(pts[0], pts[1])
    }
}
