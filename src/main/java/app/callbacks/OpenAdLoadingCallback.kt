/*
 * Reacts to native-ad events for the open-ad loading screen. A load or a failure first cancels the
 * activity's adJob, so that job stops once any result arrives. A load then shows the native ad. A
 * failure, a close or an unshown ad finishes the screen. Clicks and impressions are logged only
 * when isAdEnabled returns false.
 */
package app.callbacks

import android.content.Context
import app.ads.NativeAdProvider
import app.startup.StringDecoder
import app.tracker.CurrentActivity
import analytics.FbEventHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import ads.init.AdEventListener

class OpenAdLoadingCallback(val activity: OpenAdLoadingActivity) : AdEventListener() {
    override fun onAdClicked() {
        val activity = this.activity
        if (!activity.isAdEnabled()) {
            FbEventHelper.sendEvent(
                activity,
                StringDecoder.i("", ""),
                StringDecoder.i("", ""),
                ""
            )
            activity.finishOnResume = true
        }
    }

    override fun onAdClosed() {
        activity.finish()
    }

    override fun onAdImpression() {
        val activity = this.activity
        if (!activity.isAdEnabled()) {
            FbEventHelper.sendEvent(
                activity,
                StringDecoder.i("", ""),
                FbEventHelper.categoryPrefix,
                ""
            )
        }
    }

    override fun onAdFailedToLoad(error: String) {
        val activity = this.activity
        activity.adJob?.cancel(null)
        activity.finish()
    }

    override fun onAdLoaded(context: Context) {
        val activity = this.activity
        activity.adJob?.cancel(null)
        activity.showNativeAdWhenLoaded()
    }

    override fun onAdShown(shown: Boolean) {
        if (!shown) {
            val activity = this.activity
            try {
                // A new native ad is requested for whichever activity is current, which may not be
                // this one, before this screen finishes.
                CurrentActivity.activity?.let {
                    NativeAdProvider.loadAd(it)
                }
                activity.finish()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
