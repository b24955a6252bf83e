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
    private val view: Any?,
    private val container: Any?,
    private val callback: Any?,
    private val operation: Int
) : Runnable {

    // Ends the view transition of a fragment container
    constructor(container: ViewGroup, view: View, callback: d_2.a_2) : this(view, container, callback, 7)

    override fun run() {
        when (operation) {
            0 -> {
                A3_2.a(view as A3_2?, container as ViewGroup?, callback as Ao?)
            }
            1 -> {
                Ik.a(view as l1_2?, container as Ik?, callback as InMobiAdRequestStatus?)
            }
            2 -> {
                Tk.b(view as InMobiUnifiedIdInterface?, container as JSONObject?, callback as Error?)
            }
            3 -> {
                xa_2.c(view as xa_2?, container as String?, callback as String?)
            }
            4 -> {
                xa_2.a(view as gi?, container as xa_2?, callback as String?)
            }
            5 -> {
                val arr = arrayOf(container as String?, callback as String?)
                val service = view as SplashFlutterApi
                try {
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
                    e.printStackTrace()
                }
            }
            6 -> {
                val binder = view as V0.l_2
                val listener = binder.b
                val player = listener.`this$0`
                player.r.x(container as K0.m_2?, callback as T0.g_2?)
            }
           else-> {
                val group = container as ViewGroup
                val fragment = callback as d_2.a_2

                group.endViewTransition(view as View?)
                fragment.c.a.c(fragment)
            }
        }
    }

}
