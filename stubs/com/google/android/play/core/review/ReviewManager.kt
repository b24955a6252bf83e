// Stand-in for Play Core's in-app review: with no Play Store here every review flow is a no-op that completes at once.
package com.google.android.play.core.review

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class ReviewInfo internal constructor(val pendingIntent: PendingIntent?, val isNoOp: Boolean)

class ReviewException(val errorCode: Int) : Exception("Review error $errorCode")

class ReviewManager internal constructor(val context: Context) {
    val handler = Handler(Looper.getMainLooper())

    /**
     * Always returns an already-finished task with a no-op review, where Play Core asks the Play
     * Store and may fail with ReviewException.
     */
    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo(null, true))
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context) = ReviewManager(context.applicationContext ?: context)
}

/** Completes the review flow's task when the review dialog reports back. */
class ReviewResultReceiver(handler: Handler?, private val source: TaskCompletionSource<Void>) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        source.trySetResult(null)
    }
}
