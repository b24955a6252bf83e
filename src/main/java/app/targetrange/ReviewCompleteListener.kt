/*
 * Runs when the review flow's task ends: it logs the milliseconds since startTime and calls
 * StoreReview.onRateFinished only when RateDialogHelper.ratePending is false. It then always
 * clears ratePending, so the next completion reaches onRateFinished.
 */
package app.targetrange

import android.app.Activity
import app.rate.RateDialogHelper
import app.rate.RateDisplay
import helpers.StoreReview
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import rating.config.RateConfig

class ReviewCompleteListener(
    private val startTime: Long, private val activity: Activity, private val config: RateConfig
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        RateDisplay.logMessage("onComplete: ${System.currentTimeMillis() - startTime}")

        if (!RateDialogHelper.ratePending) {
            StoreReview.onRateFinished(activity, config)
        }
        RateDialogHelper.ratePending = false
    }

}
