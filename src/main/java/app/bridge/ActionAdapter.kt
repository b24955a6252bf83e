/*
 * Routes many unrelated callbacks through one class. Each constructor stores a payload and an
 * integer mode, and each interface method casts the payload to the type it needs and forwards to
 * it. Only invoke and onDismiss branch on launchMode, so the caller must pair each payload with
 * the callback it will serve. A mismatched payload fails with ClassCastException when the callback
 * runs.
 */
package app.bridge

import K0.H_2
import K0.x_2
import a0.O_2
import a0.t_2
import android.app.Activity
import android.content.Intent
import android.view.View
import app.targetrange.LengthLimitedEditor
import app.targetrange.TargetRangeUtils
import app.popup.MessagePopup
import app.ui.ClickListener
import app.ui.ViewHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.q_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.s_2
import industries.deepthought.core.activity.PolicyActivity

class ActionAdapter(val payload: Any, val launchMode: Int) : ClickListener, v9.b_2.d_2, Continuation<Any?, Any?>, N0.l_2.a_2, V4.b_2.a_2, MessagePopup.OnDismissListener, s_2.a_2, t_2, SuccessContinuation<Any?, Any?> {

    /**
     * Mode 5 makes invoke hand the counters to the listener; eventTime is not kept.
     */
    constructor(eventTime: U0.b_2.a_2, counters: T0.f_2) : this(counters, 5)

    /**
     * Mode 6 falls into the else branch of invoke; eventTime and timeMs are not kept.
     */
    constructor(eventTime: U0.b_2.a_2, value: Any, timeMs: Long) : this(value, 6)

    override fun a(listener: Any?, snapshot: Any?) {
        val onCanceledListener = listener as OnCanceledListener
        val task = payload as q_2
        r_2.c.a(task)
        onCanceledListener.onCanceled()
    }

    override fun onClick() {
        val fragment = payload as SettingsFragment
        // requireActivity throws if the fragment is detached, so a late click is ignored instead.
        if (fragment.isAdded) {
            val activity = fragment.requireActivity()
            activity.startActivityForResult(Intent(activity, EditTargetRangeActivity::class.java), 333)
        }
    }

    override fun execute(): Any? {
        return (payload as U4.d_2).d()
    }

    override fun f(value: Any?) {
        (payload as P9.a_2).invoke()
    }

    override fun h(view: View?, windowInsetsCompat: O_2): O_2 {
        return PolicyActivity.applyWindowInsets(payload as PolicyActivity, view, windowInsetsCompat)
    }

    override fun invoke(listener: Any?) {
        when (launchMode) {
            // Mode 3 reports the payload to a player listener as the new video size, and mode 5
            // passes the counters to U0.b_2.
            3 -> (listener as x_2.c_2).onVideoSizeChanged(payload as H_2)
            5 -> (listener as U0.b_2).a(payload as T0.f_2)
            // Nothing to report; only the listener type is checked
            else -> listener as U0.b_2
        }
    }

    override fun onDismiss() {
        when (launchMode) {
            7 -> {
                val editor = payload as LengthLimitedEditor
                if (editor.isLimited) {
                    editor.isLimited = false
                    ViewHelper.setOverlayHidden(true, editor.activity)
                }
            }
            else -> {
                // Any mode other than 7 treats the payload as an Activity and updates it once per
                // saved range. The shared flag is reset so that later dismissals skip the update.
                if (TargetRangeUtils.rangeSaved) {
                    TargetRangeUtils.rangeSaved = false
                    ActivityUpdater.update(true, payload as Activity)
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val isSuccessful = task.isSuccessful
        val source = payload as TaskCompletionSource<Any?>
        if (isSuccessful) {
            // trySet* returns false instead of throwing if the source is already complete. A
            // failed task whose exception is null leaves the source untouched.
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }

    override fun then(value: Any?): Task<Any?> {
        val remoteConfig = payload as r7.e_2
        val primaryConfigTask = remoteConfig.d.b()
        val secondaryConfigTask = remoteConfig.e.b()
        // Waits for both config tasks to finish, whether they succeed or fail. r7.d_2 then runs on
        // the executor remoteConfig.c and receives both tasks so it can inspect their outcomes.
        val allComplete = Tasks.whenAllComplete(primaryConfigTask, secondaryConfigTask)
        return allComplete.continueWithTask(remoteConfig.c, r7.d_2(remoteConfig, primaryConfigTask, secondaryConfigTask))
    }
}
