/*
 * Holds three untyped values and an operation code, and casts them per branch when run. Codes 0 to
 * 4 forward the values to static methods, and 5 sends two strings to Flutter over a message
 * channel. Code 6 passes two values to a player reached through a V0.l_2 binder. Any other code,
 * including the 7 set by the secondary constructor, ends a fragment container's view transition.
 */
package app.dispatch2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d_2
import app.tasks.TaskCallbackAdapter
import app.splash.SplashFlutterApi
import app.startup.StringDecoder
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.A3_2
import com.inmobi.media.Ao
import com.inmobi.media.Ik
import com.inmobi.media.Tk
import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.xa_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import org.json.JSONObject
import v9.BasicMessageChannel

class ViewTransitionTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val operation: Int
) : Runnable {

    // Ends the view transition of a fragment container
    constructor(container: ViewGroup, view: View, callback: d_2.a_2) : this(view, container, callback, 7)

    override fun run() {
        when (operation) {
            0 -> {
                A3_2.a(first as A3_2?, second as ViewGroup?, third as Ao?)
            }
            1 -> {
                Ik.a(first as l1_2?, second as Ik?, third as InMobiAdRequestStatus?)
            }
            2 -> {
                Tk.b(first as InMobiUnifiedIdInterface?, second as JSONObject?, third as Error?)
            }
            3 -> {
                xa_2.c(first as xa_2?, second as String?, third as String?)
            }
            4 -> {
                xa_2.a(first as gi?, second as xa_2?, third as String?)
            }
            5 -> {
                // The second and third values become the two list elements, in that order.
                val arr = arrayOf(second as String?, third as String?)
                val service = first as SplashFlutterApi
                try {
                    // A new channel is built on every run from the service's messenger and shared
                    // codec, and replies go to TaskCallbackAdapter(2).
                    BasicMessageChannel(
                        service.messenger,
                        StringDecoder.decode("", ""),
                        SplashFlutterApi.Companion.codec(),
                        null
                    )
                        .send(
                            listOf(*arr),
                            TaskCallbackAdapter(2)
                        )
                } catch (e: Exception) {
                    // An exception while building or sending is printed and swallowed, so this
                    // branch never throws out of run.
                    e.printStackTrace()
                }
            }
            6 -> {
                val binder = first as V0.l_2
                val listener = binder.b
                // The player is reached through the binder's listener field b and that listener's
                // outer instance, and the two values go to x on its r field.
                val player = listener.`this$0`
                player.r.x(second as K0.m_2?, third as T0.g_2?)
            }
           else-> {
                // The secondary constructor stores the view first and the container second, which
                // is why second is cast to ViewGroup here.
                val group = second as ViewGroup
                val fragment = third as d_2.a_2

                // The transition is ended on the container before the callback chain
                // fragment.c.a.c is notified.
                group.endViewTransition(first as View?)
                fragment.c.a.c(fragment)
            }
        }
    }

}
