/*
 * Picks one ad source to show in a fixed priority order: region-specific chains first, then a
 * loaded interstitial, then the article chain, then the resume ad. Each branch sets its close
 * listener before showing, and the Boolean result marks only the article case.
 */
package app.ads

import android.app.Activity
import app.ads2.GoogleAdChain
import app.ads2.ArticleAdChain
import app.ads2.InterstitialAds
import app.ads2.ResumeAds
import app.ads2.MetaAdChain
import app.ads2.EuAdChain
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
     * Shows the first ready ad. Returns true only when [ArticleAdChain] was shown.
     */
    fun showAd(activity: Activity): Boolean {

        // A null region value never equals the decoded constant, so it takes the non-EU path.
        val isEu = DeviceRegion.region.value == StringDecoder.decode("", "")

        if (isEu) {
            // EuAdChain wins over GoogleAdChain; if neither is ready, control falls through to the
            // interstitial check, as it does when MetaAdChain is not ready.
            if (EuAdChain.isReady) {
                EuAdChain.show(activity); return false
            }
            if (GoogleAdChain.instance.isReady) {
                GoogleAdChain.instance.show(activity); return false
            }
        } else if (MetaAdChain.isReady) {
            MetaAdChain.show(activity); return false
        }

        val interstitialProvider = InterstitialAds.instance
        if (interstitialProvider.isLoaded) {
            interstitialProvider.callback = InterstitialCloseListener()
            if (!AppHelper.shouldShowInterstitial(activity)) {
                interstitialProvider.show(activity)
            }
            // Once an interstitial is loaded the router stops here whether or not it was shown, so
            // article and resume ads are not tried.
            return false
        }

        val articleChain = ArticleAdChain.instance
        if (articleChain.isReady) {
            articleChain.listener = ArticleCloseListener()
            articleChain.showWithDurationLimit(activity)
            return true
        }

        val provider = ResumeAds.instance
        if (provider.isLoaded) {
            provider.callback = ResumeAdCloseListener()
            provider.showAdSafely(activity)
        }
        return false
    }


}
