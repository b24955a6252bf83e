package app.ads

import android.app.Activity
import app.ads2.AdsSettings
import app.ads2.ConsentAds
import app.ads2.InterstitialAds
import app.ads2.ResumeAds
import app.ads2.SignInProviderA
import app.ads2.SignInProviderB
import app.callbacks.LazyStartupSupplierTwo
import app.network.DeviceRegion
import app.startup.StringDecoder
import app.util2.AppHelper

/**
 * Figures out which ad provider is currently ready and shows it.
 */
object AdRouter {

    var pendingTask: ResultDispatchTask? = null

    val ACTION: String = StringDecoder.decode("", "")

    val lazyClient = lazy(LazyStartupSupplierTwo(8))

    /**
     * Shows the first ready ad. Returns true only when [ConsentAds] was shown.
     */
    fun showAd(activity: Activity): Boolean {

        val isEu = DeviceRegion.region.value == StringDecoder.decode("", "")

        if (isEu) {
            if (SignInProviderB.isReady) {
                SignInProviderB.show2(activity); return false
            }
            if (AdsSettings.instance.isReady) {
                AdsSettings.instance.show2(activity); return false
            }
        } else if (SignInProviderA.isReady) {
            SignInProviderA.show2(activity); return false
        }

        val interstitialProvider = InterstitialAds.instance
        if (interstitialProvider.isLoaded) {
            interstitialProvider.callback = InterstitialCloseListener()
            if (!AppHelper.shouldShowInterstitial(activity)) {
                interstitialProvider.show(activity)
            }
            return false
        }

        val rewardedProvider = ConsentAds.instance
        if (rewardedProvider.isReady) {
            rewardedProvider.listener = RewardedCloseListener()
            rewardedProvider.showWithDurationLimit(activity)
            return true
        }

        val provider = ResumeAds.instance
        if (provider.isLoaded) {
            provider.callback = AppOpenCloseListener()
            provider.showAdSafely(activity)
        }
        return false
    }


}
