/*
 * Handles the result of requestReviewFlow and starts the review screen. On success, when both a
 * ReviewInfo and an activity are present, a no-op ReviewInfo gives an already-finished task;
 * otherwise it starts PlayCoreDialogWrapperActivity with the pending intent, the window flags and
 * a ReviewResultReceiver built around a TaskCompletionSource. Either task then gets a
 * ReviewCompleteListener. A successful task with no ReviewInfo or no activity, and a failed task,
 * call StoreReview.onRateFinished directly, while a cancelled task only logs.
 */
package app.targetrange

import android.app.Activity
import android.content.Intent
import app.rate.RateDisplay
import helpers.StoreReview
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewResultReceiver
import rating.config.RateConfig

class ReviewFlowListener(
    private val activity: Activity?,
    private val startTime: Long,
    private val reviewManager: ReviewManager,
    private val config: RateConfig
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A finishing activity ends handling here, with no log and no onRateFinished call.
        if (activity != null) {
            if (activity.isFinishing) {
                return
            }
        }
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo? = task.result
            RateDisplay.logMessage("Successful: ${System.currentTimeMillis() - startTime}")
            if (reviewInfo != null && activity != null) {
                val flow = if (reviewInfo.isNoOp) {
                    // An already-completed task means ReviewCompleteListener still runs for a
                    // no-op review, so the finish path matches the real flow.
                    Tasks.forResult<Void>(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    // These extras give the wrapper activity the review's pending intent, the
                    // caller's system UI visibility flags and a receiver for the outcome.
                    intent.putExtra("confirmation_intent", reviewInfo.pendingIntent)
                    intent.putExtra(
                        "window_flags",
                        activity.window.decorView.windowSystemUiVisibility
                    )
                    val taskCompletionSource =
                        TaskCompletionSource<Void>()
                    val handler = reviewManager.handler
                    intent.putExtra(
                        "result_receiver",
                        ReviewResultReceiver(
                            handler,
                            taskCompletionSource
                        )
                    )
                    activity.startActivity(intent)
                    // The source's task becomes the flow, so ReviewCompleteListener runs only once
                    // the source is completed.
                    taskCompletionSource.getTask()
                }

                flow.addOnCompleteListener(
                    ReviewCompleteListener(
                        startTime,
                        activity,
                        config
                    )
                )
            } else {
                try {
                    val message = "Successful false: ${task.exception?.message}"
                    if (task.exception is ReviewException) {
                        val message =
                            "Successful false: reviewErrorCode=${(task.exception as ReviewException).errorCode} "
                    }
                } catch (e: Exception) {
                    val errorMessage = "Error getting review error code: ${e.message}"
                }
                // This branch is reached when the result or the activity is null, so activity may
                // be null here.
                StoreReview.onRateFinished(activity, config)
            }
        } else if (task.isCanceled) {
            RateDisplay.logMessage("cancel: ${System.currentTimeMillis() - startTime}")
        } else {
            // A task that is neither successful nor cancelled has failed, and it finishes the
            // rating without logging.
            StoreReview.onRateFinished(activity, config)
        }
    }
}
