package app.targetrange

import android.app.Activity
import android.content.Intent
import app.rate.RateDisplay
import app.userdata.Preconditions2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import rating.config.RateConfig

class ReviewFlowListener(
    private val activity: Activity?,
    private val startTime: Long,
    private val reviewManager: l6.f_2,
    private val onDone: RateConfig
) : OnCompleteListener<l6.b_2> {
    override fun onComplete(task: Task<l6.b_2>) {
        if (activity != null) {
            if (activity.isFinishing) {
                return
            }
        }
        if (task.isSuccessful) {
            val reviewInfo: l6.b_2? = task.result as l6.b_2?
            RateDisplay.logMessage("Successful: ${System.currentTimeMillis() - startTime}")
            if (reviewInfo != null && activity != null) {
                val flow = if (reviewInfo.d()) {
                    Tasks.forResult<Void>(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", reviewInfo.a())
                    intent.putExtra(
                        "window_flags",
                        activity.window.decorView.windowSystemUiVisibility
                    )
                    val taskCompletionSource =
                        TaskCompletionSource<Void>()
                    val handler = reviewManager.b
                    intent.putExtra(
                        "result_receiver",
                        l6.e_2(
                            handler,
                            taskCompletionSource
                        )
                    )
                    activity.startActivity(intent)
                    taskCompletionSource.getTask()
                }

                flow.addOnCompleteListener(
                    ReviewCompleteListener(
                        startTime,
                        activity,
                        onDone
                    )
                )
            } else {
                try {
                    val re = "Successful false: ${task.exception?.message}"
                    if (task.exception is l6.a_2) {
                        val re =
                            "Successful false: reviewErrorCode=${(task.exception as l6.a_2).errorCode} "
                    }
                } catch (e: Exception) {
                    val errorCode = "Error getting review error code: ${e.message}"
                }
                Preconditions2.onRateFinished(activity, onDone)
            }
        } else if (task.isCanceled) {
            RateDisplay.logMessage("cancel: ${System.currentTimeMillis() - startTime}")
        } else {
            Preconditions2.onRateFinished(activity, onDone)
        }
    }
}
