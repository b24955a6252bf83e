/*
 * Java-callable helpers. They launch a coroutine with an optional context, add click listeners
 * that ignore rapid repeats, and find the fill line of a chart data set.
 */
package launchers

import android.os.SystemClock
import android.view.View
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * In launch, a null context runs in the scope's own context, and so does mask 1 even when a
 * dispatcher is given.
 */
object CoroutineLaunchers {
    // Bit 0 of mask: no context given, run in the scope's own
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)

    // Runs the action on a click unless the previous one was less than interval ms ago
    @JvmStatic
    fun <T : View> setThrottledClickListener(view: T?, interval: Long, action: (T) -> Any?) {
        view ?: return
        // last lives only in this listener, and only clicks that run update it.
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // A last of 0 lets the first click through. With 600 ms, clicks at 1000, 1400 and 1700
            // ms run, are skipped, and run.
            if (last == 0L || now - last >= interval) {
                last = now
                action(view)
            }
        }
    }

    @JvmStatic
    fun <T : View> setOnClick(action: (T) -> Any?, view: T?) = setThrottledClickListener(view, 600L, action)

    /** The y value down to which a line's area is filled: the bottom of its axis. */
    @JvmStatic
    fun fillLinePosition(dataSet: LineDataSet, chart: LineChart): Float = chart.getAxis(dataSet.axisDependency).axisMinimum
}
