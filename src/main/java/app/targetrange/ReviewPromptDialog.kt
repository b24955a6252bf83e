/*
 * Calls the parent show first, then sets ReviewPromptAction as the submit button's click handler
 * through CoroutineLaunchers.setOnClick, passing the same activity, config and tracker.
 */
package app.targetrange

import android.app.Activity
import launchers.CoroutineLaunchers
import tracking.RateTracker
import rating.config.RateConfig
import rating.dialog.DefaultRatingDialog

class ReviewPromptDialog : DefaultRatingDialog() {

    override fun show(activity: Activity, config: RateConfig, tracker: RateTracker) {
        super.show(activity, config, tracker)
        CoroutineLaunchers.setOnClick(
            ReviewPromptAction(this, activity, config, tracker),
            submitButton
        )
    }

}
