/*
 * Submit handler for ReviewPromptDialog: it dismisses the dialog, then branches on the chosen star
 * count. Above 4 stars it either finishes through StoreReview when ReviewAvailability says to
 * skip, or requests a review flow handled by ReviewFlowListener, and then records a like. At 4
 * stars or fewer it records an unlike. Both branches log an event that carries the star count.
 */
package app.targetrange

import android.app.Activity
import android.widget.TextView
import app.bridge.ReviewAvailability
import tracking.RateTracker
import app.rate.RateDisplay
import app.startup.StringDecoder
import helpers.StoreReview
import logging.ErrorLogger
import com.google.android.play.core.review.ReviewManagerFactory
import rating.config.RateConfig

class ReviewPromptAction(
    private val owner: ReviewPromptDialog,
    private val activity: Activity,
    private val config: RateConfig,
    private val reviewTracker: RateTracker
) :
    Function1<TextView?, Unit> {
    override fun invoke(it: TextView?) {
        val dl = owner
        dl.dialog.dismiss()
        // For example, 5 stars takes this branch, while 4 falls through to the unlike branch.
        if (dl.selectedStars > 4) {
            if (ReviewAvailability.shouldSkipReview(activity)
            ) StoreReview.onRateFinished(
                activity,
                config
            ) else {
                try {
                    // Prefers the application context for the review manager and falls back to the
                    // activity itself.
                    val context = activity.applicationContext ?: activity
                    val manager = ReviewManagerFactory.create(context)
                    val task = manager.requestReviewFlow()
                    // Start time passed along so the listeners can log elapsed milliseconds.
                    val time = System.currentTimeMillis()

                    task.addOnCompleteListener(
                        ReviewFlowListener(
                            activity,
                            time,
                            manager,
                            config
                        )
                    )
                } catch (e: Exception) {
                    // Any exception while creating the manager or requesting the flow finishes the
                    // rating straight away, so the flow does not stall.
                    RateDisplay.logMessage("error: ${e.message}")
                    ErrorLogger.log(e.message.toString())
                    StoreReview.onRateFinished(activity, config)
                }
            }

            reviewTracker.onLike(dl.selectedStars)
            reviewTracker.logEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                "Review:${dl.selectedStars}"
            )

            // The dialog was already dismissed at the start; this only dismisses it again if it is
            // still showing.
            if (dl.dialog?.isShowing == true) dl.dialog.dismiss()
        } else {
            reviewTracker.onUnlike(dl.selectedStars)
            reviewTracker.logEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                "Review:${dl.selectedStars}"
            )
        }

    }
}
