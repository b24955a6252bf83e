package app.chart

import android.view.MotionEvent
import app.ui.handlers.ChartSelectionState
import com.github.mikephil.charting.listener.OnChartGestureListener

/** After the chart is dragged or zoomed, its month labels are handed to [onMonthsChanged] to be drawn again. */
class ChartGestureListener(val state: ChartSelectionState, val onMonthsChanged: (Any?) -> Any?) : OnChartGestureListener {
    override fun onChartGestureEnd(me: MotionEvent) {
        onMonthsChanged(ArrayList(state.items))
    }

    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
        onMonthsChanged(ArrayList(state.items))
    }
}
