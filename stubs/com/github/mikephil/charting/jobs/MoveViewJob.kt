// Stand-in for MPAndroidChart's MoveViewJob: scrolls a chart so that a value comes to the content's top left corner.
package com.github.mikephil.charting.jobs

import android.view.View
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The library pools these jobs through getInstance and recycles each one after run.
 */
class MoveViewJob(
    var viewPortHandler: ViewPortHandler? = null,
    var xValue: Float = 0f,
    var yValue: Float = 0f,
    var trans: Transformer? = null,
    var view: View? = null
) : Runnable {
    override fun run() {
        val pts = floatArrayOf(xValue, yValue)
        trans?.pointValuesToPixel(pts) ?: return
        viewPortHandler?.centerViewPort(pts, view)
    }
}
