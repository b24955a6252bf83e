/*
 * Drops clicks that come sooner than interval after the last accepted one, and each call keeps its
 * own time. With taps at 1000, 1400 and 1700 ms, the first and third pass.
 */
package views

import android.os.SystemClock
import android.view.View

fun <T : View> T.singleClick(interval: Long = 600L, action: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(this)
        }
    }
}
