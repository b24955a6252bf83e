/*
 * Dispatches on the operation code. Codes 0 to 2 forward the target to a static method, 3 runs an
 * AnalyticsService, and any other code reports a fixed error message through the o0.c_2 target's h
 * field.
 */
package app.dispatch2

import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import app.tracker.AnalyticsService
import h0.h_2

class TaskRunnable(private val target: Any?, private val operation: Int) : Runnable {
    override fun run() {
        when (operation) {
            0 -> gi.a(target as gi?)
            1 -> l1_2.c(target as l1_2?)
            2 -> la_2.a(target as la_2?)
            3 -> (target as AnalyticsService).execute()
            else -> {
                val presenter = target as o0.c_2
                presenter.h.a(i0.a_2(h_2(2), "Upon handling create public key credential response, fido module giving null bytes indicating internal error"))
            }

        }
    }
}
