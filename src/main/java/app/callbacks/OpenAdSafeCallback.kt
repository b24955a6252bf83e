/*
 * Reacts to app-open ad events for the loading screen. Clicks, impressions and closes are logged
 * only while fallbackEnabled is true. A load or a failure first cancels the activity's adJob. A
 * load then shows the app-open ad through AppOpenAds, while a failure, a close or an unshown ad
 * finishes the screen. It follows the same flow as OpenAdLoadingCallback but uses app-open ads and
 * also logs a screen view on close.
 */
package app.callbacks

import android.content.Context
import app.ads2.AppOpenAds
import app.ads3.AppOpenLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import analytics.FbEventHelper
import app.startup.StringDecoder
import app.tracker.CurrentActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import ads.init.AdEventListener

class OpenAdSafeCallback(val activity: OpenAdLoadingActivity) : AdEventListener() {
    override fun onAdClicked() {
        val activity = this.activity
        if (activity.fallbackEnabled.value) {
            FbEventHelper.sendEvent(
                activity,
                StringDecoder.i("", ""),
                StringDecoder.i("", ""),
                ""
            )
        }
    }

    override fun onAdClosed() {
        val activity = this.activity
        if (activity.fallbackEnabled.value) {
            FbEventHelper.logScreenView(activity, StringDecoder.i("", ""))
        }
        activity.finish()
    }

    override fun onAdImpression() {
        val activity = this.activity
        if (activity.fallbackEnabled.value) {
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
        AppOpenAds.instance.showAd(activity)
    }

    override fun onAdShown(shown: Boolean) {
        if (!shown) {
            val activity = this.activity
            try {
                CurrentActivity.activity?.let {
                    // Loads a new app-open ad for the current activity with a default request, and
                    // the result goes to an AppOpenLoadCallback bound to that activity.
                    AppOpenAd.load(it, AppOpenAds.instance.getAdUnitId(it), AdRequest.Builder().build(), AppOpenLoadCallback(it))
                }
                activity.finish()
            } catch (e: Throwable) {
                // Any failure while reloading or finishing is printed and swallowed, so nothing
                // thrown in this block leaves the callback.
                e.printStackTrace()
            }
        }
    }
}
