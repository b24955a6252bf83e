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
        val a = this.activity
        if (!a.isAdEnabled()) {
            FbEventHelper.sendEvent(
                a,
                StringDecoder.i("", ""),
                StringDecoder.i("", ""),
                ""
            )
            a.finishOnResume = true
        }
    }

    override fun onAdClosed() {
        activity.finish()
    }

    override fun onAdImpression() {
        val a = this.activity
        if (!a.isAdEnabled()) {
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
        a.showNativeAdWhenLoaded()
    }

    override fun onAdShown(shown: Boolean) {
        if (!shown) {
            val a = this.activity
            try {
                CurrentActivity.activity?.let {
                    NativeAdProvider.loadAd(it)
                }
                a.finish()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
