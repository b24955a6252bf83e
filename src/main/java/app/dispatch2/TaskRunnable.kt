package app.dispatch2

import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import app.tracker.AnalyticsService
import h0.h_2

class TaskRunnable(private val context: Any?, private val operation: Int) : Runnable {
    override fun run() {
        when (operation) {
            0 -> gi.a(context as gi?)
            1 -> l1_2.c(context as l1_2?)
            2 -> la_2.a(context as la_2?)
            3 -> (context as AnalyticsService).execute()
            else -> {
                val presenter = context as o0.c_2
                presenter.h.a(i0.a_2(h_2(2), "Upon handling create public key credential response, fido module giving null bytes indicating internal error"))
            }

        }
    }
}
