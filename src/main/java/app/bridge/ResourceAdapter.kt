/*
 * Casts target to a different type in each callback, and type is read only by invoke. The
 * callbacks notify a success listener with a snapshot, build the track list for a renderer, and
 * open feedback from settings. They also register handlers on a proxy, reply with a plugin's files
 * directory, and forward track changes.
 */
package app.bridge

import K0.A_2
import K0.x_2
import T0.T_2
import android.content.Intent
import app.ui.ClickListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.q_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.s_2
import java.io.File
import s6.P_2
import s6.w_2

class ResourceAdapter(val target: Any, val type: Int) : ClickListener, v9.b_2.d_2, Q6.b_2, N0.l_2.a_2, c1.g_2.h_2.a_2, s_2.a_2, v9.b_2.c_2 {

    /**
     * Type 4 falls into the else branch of invoke; eventTime is not kept.
     */
    constructor(eventTime: U0.b_2.a_2, list: List<*>) : this(list, 4)

    override fun a(listener: Any?, snapshot: Any?) {
        val successListener = listener as OnSuccessListener<Any?>
        val result = snapshot as q_2.a_2
        r_2.c.a(target as q_2)
        successListener.onSuccess(result)
    }

    override fun b(rendererIndex: Int, trackGroup: A_2, formatSupports: IntArray): P_2 {
        val builder = w_2.a_2<Any>()
        // Adds one entry for each index from 0 to trackGroup.a - 1, each paired with its own
        // format-support value. formatSupports must therefore hold at least trackGroup.a entries.
        for (index in 0 until trackGroup.a) {
            val formatSupport = formatSupports[index]
            val parameters = target as c1.g_2.d_2
            builder.c(c1.g_2.b_2(rendererIndex, trackGroup, index, parameters, formatSupport))
        }
        return builder.h()
    }

    override fun onClick() {
        val fragment = target as SettingsFragment
        if (fragment.isAdded && !fragment.needsRefresh) {
            fragment.needsRefresh = true
            val context = fragment.requireActivity()
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun d(handler: Q6.a_2) {
        val proxy = target as N6.c_2
        synchronized(proxy) {
            // While proxy.b is a Q6.c_2, the handler is also recorded in proxy.c. In every case it
            // is passed to proxy.b.d, all under the proxy's lock.
            if (proxy.b is Q6.c_2) {
                proxy.c.add(handler)
            }
            proxy.b.d(handler)
        }
    }

    override fun f(value: Any?) {
        (target as P9.a_2).invoke()
    }

    override fun i(message: Any?, reply: v9.a_2) {
        val plugin = target as z9.b_2
        var result: ArrayList<Any> = ArrayList()
        try {
            val context = plugin.a
            val filesDir = context.filesDir
            // If filesDir is null, this falls back to a "files" directory under dataDir.
            result.add(0, (filesDir ?: File(context.dataDir.path, "files")).path)
        } catch (e: Throwable) {
            result = z9.a_2.a(e)
        }
        reply.f(result)
    }

    override fun invoke(listener: Any?) {
        when (type) {
            3 -> {
                (listener as x_2.c_2).onTracksChanged((target as T_2).i.d)
            }
            // Nothing to report; only the listener type is checked
            else -> listener as U0.b_2
        }
    }
}
