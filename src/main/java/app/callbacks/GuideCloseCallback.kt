/*
 * Keeps the guide activity's isAdShowing flag in step with ad events and lets the activity decide
 * whether to finish once the ad is gone. The close time is recorded on dismissal.
 */
package app.callbacks

import ads.init.AdEventListener
import app.adtiming.AdTiming
import app.preferences.AppPreferences
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity

/**
 * Ad listener for the new-user guide screen.
 */
class GuideCloseCallback(
    @JvmField val activity: NewGuideActivity
) : AdEventListener() {

    override fun onAdDismissed() {
        activity.isAdShowing = false
        activity.finishIfNeededAfterAdClosed()
        AppPreferences.instance.setLastAdTime(System.currentTimeMillis())
        AdTiming.lastAdCloseTime = System.currentTimeMillis()
    }

    override fun onAdResult(isClosed: Boolean) {
        // When no ad was shown, control goes straight to the finish check, and isAdShowing is left
        // as it was.
        if (!isClosed) {
            activity.finishIfNeededAfterAdClosed()
        } else {
            activity.isAdShowing = true
            StringDecoder.decode("", "")
        }
    }
}
