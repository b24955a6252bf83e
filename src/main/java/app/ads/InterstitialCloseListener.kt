package app.ads

import ads.init.AdEventListener
import app.ads2.InterstitialAds
import app.util2.AppHelper

/**
 * Records the close time and clears the interstitial callback once the ad closes.
 */
class InterstitialCloseListener : AdEventListener() {
    override fun onAdClosed() {
        AppHelper.lastInterstitialTime = System.currentTimeMillis()
        InterstitialAds.instance.callback = null
    }
}
