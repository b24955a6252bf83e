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
        val a = this.activity
        if (a.fallbackEnabled.value) {
            FbEventHelper.sendEvent(
                a,
                StringDecoder.i("", ""),
                StringDecoder.i("", ""),
                ""
            )
        }
    }

    override fun onAdClosed() {
        val a = this.activity
        if (a.fallbackEnabled.value) {
            FbEventHelper.logScreenView(a, StringDecoder.i("", ""))
        }
        a.finish()
    }

    override fun onAdImpression() {
        val a = this.activity
        if (a.fallbackEnabled.value) {
            FbEventHelper.sendEvent(
                a,
                StringDecoder.i("", ""),
                FbEventHelper.categoryPrefix,
                ""
            )
        }
    }

    override fun onAdFailedToLoad(str: String) {
        val a = this.activity
        a.adJob?.cancel(null)
        a.finish()
    }

    override fun onAdLoaded(context: Context) {
        val a = this.activity
        a.adJob?.cancel(null)
        AppOpenAds.instance.showAd(a)
    }

    override fun onAdShown(shown: Boolean) {
        if (!shown) {
            val a = this.activity
            try {
                CurrentActivity.activity?.let {
                    AppOpenAd.load(it, AppOpenAds.instance.getAdUnitId(it), AdRequest.Builder().build(), AppOpenLoadCallback(it))
                }
                a.finish()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
