/*
 * Casts target to a different type in each callback. The callbacks hand a native component to
 * Crashlytics, turn a session event into UTF-8 JSON bytes, and start a background share from
 * settings. They also forward player events and errors, and complete tasks. channelType is read
 * only by then.
 */
package app.bridge

import K0.x_2
import T0.T_2
import T0.z_2
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.share.ShareHelper
import app.ui.ClickListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class EventAdapter(val target: Any, val channelType: Int) : ClickListener, Continuation<Any?, Any?>, i7.a_2.a_3, N0.l_2.b_2, N0.l_2.a_2, K4.e_2 {

    override fun a(provider: i7.b_2) {
        val crashlytics = target as O6.c_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // This runs once the deferred provider becomes available, and the component it yields is
        // kept in crashlytics.b.
        val component = provider.get() as O6.a_2
        crashlytics.b.set(component)
    }

    override fun apply(value: Any?): Any {
        val event = value as w7.w_2
        val json = w7.x_2.b.c(event)
        Log.d("EventGDTLogger", "Session Event: " + json)
        // The logged text and the returned bytes come from the same JSON string.
        return json.toByteArray(Charsets.UTF_8)
    }

    override fun onClick() {
        val fragment = target as SettingsFragment
        if (fragment.isAdded) {
            ShareHelper.runInBackground(fragment.lifecycleScope, fragment.requireActivity())
        }
    }

    override fun d(listener: Any?, flags: K0.l_2) {
        val playerListener = listener as x_2.c_2
        val player = target as z_2
        playerListener.onEvents(player.f, x_2.b_2(flags))
    }

    override fun invoke(listener: Any?) {
        (listener as x_2.c_2).onPlayerErrorChanged((target as T_2).f)
    }

    override fun then(task: Task<Any?>): Any? {
        when (channelType) {
            1 -> {
                val appCheck = target as G6.c_2
                val tokenTask: Task<*>
                // Channel 1 ignores the incoming task. It returns a token built from appCheck.k
                // when a provider is installed; otherwise it returns a fixed token string paired
                // with the error.
                if (appCheck.c()) {
                    tokenTask = Tasks.forResult(G6.b_2.c(appCheck.k))
                } else {
                    val error = y6.f_2("No AppCheckProvider installed.")
                    tokenTask = Tasks.forResult(G6.b_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", error))
                }
                return tokenTask
            }
            else -> {
                val isSuccessful = task.isSuccessful
                val source = target as TaskCompletionSource<Any?>
                // Unlike trySet*, setResult and setException throw if the source is already
                // complete. Each source must therefore be completed by only one continuation.
                if (isSuccessful) {
                    source.setResult(task.result)
                } else if (task.exception != null) {
                    source.setException(task.exception!!)
                }
                return null
            }
        }
    }
}
