/*
 * Runs one no-argument action on a single target object, chosen by kind. Kinds 0 to 4 pass the
 * target to a static helper, and kind 5 sends a string through AnalyticsBridge when an event
 * service is set. The remaining kinds set up a dialog's keyboard, run a pending runnable once,
 * send process lifecycle pause and stop events, or run a two-step task whose second step always
 * runs.
 */
package app.dispatch2

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.inmobi.media.Ik
import com.inmobi.media.Xn
import com.inmobi.media.a2_2
import com.inmobi.media.l1_2
import com.inmobi.media.xa_2
import dialogs.InputDialog
import app.tracker.AnalyticsBridge

class TargetRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Ik.c(target as Ik)
            1 -> Xn.c(target as Xn)
            2 -> a2_2.c(target as a2_2)
            3 -> l1_2.b(target as l1_2)
            4 -> xa_2.a(target as xa_2)
            // When eventService is null, nothing is sent and no error is raised.
            5 -> AnalyticsBridge.eventService?.send(target as String, false, SendCallback(5))
            6 -> {
                val dialog = target as InputDialog
                if (dialog.window != null) {
                    val window = dialog.window!!
                    val decorView = window.decorView
                    val location = dialog.location
                    decorView.getLocationOnScreen(location)
                    // thresholdY is one third of the decor view's top screen coordinate; for
                    // example, a top of 900 gives 300.
                    dialog.thresholdY = location[1] / 3
                    decorView.addOnLayoutChangeListener(dialog)
                }
                val text = dialog.editText()
                dialog.inputMethodManager.showSoftInput(text, -1)
            }
            7 -> {
                val executor = target as ComponentActivity.f_2
                val runnable = executor.b
                if (runnable != null) {
                    runnable.run()
                    // b is cleared after run(), so a pending runnable that completes fires at most
                    // once; if it throws, b stays set.
                    executor.b = null
                }
            }
            8 -> {
                val owner = target as ProcessLifecycleOwner
                val resumed = owner.resumedCounter
                val registry = owner.registry
                // ON_PAUSE is sent only when the resumed counter is zero; ON_STOP also needs a
                // zero started counter and a pause already sent, so stop never comes before pause.
                if (resumed == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            else -> {
                val task = target as com.google.firebase.storage.q_2
                try {
                    task.f()
                } finally {
                    // a() runs in finally, so it follows f() even when f() throws.
                    task.a()
                }
            }
        }
    }
}
