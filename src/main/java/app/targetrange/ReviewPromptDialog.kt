package app.targetrange

import android.app.Activity
import launchers.CoroutineLaunchers
import tracking.CollectionUtils as EventTracker
import rating.config.RateConfig
import rating.dialog.DefaultRatingDialog

class ReviewPromptDialog : DefaultRatingDialog() {

    override fun show(context: Activity, onDone: RateConfig, tracker: EventTracker) {
        super.show(context, onDone, tracker)
        CoroutineLaunchers.setOnClick(
            ReviewPromptAction(this, context, onDone, tracker),
            submitButton
        )
    }

}
