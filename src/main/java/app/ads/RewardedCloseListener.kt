package app.ads

import ads.init.AdEventListener
import app.ads2.ConsentAds
import app.util2.AppHelper

/**
 * Same as [InterstitialCloseListener] but for [ConsentAds].
 */
class RewardedCloseListener : AdEventListener() {
    override fun onAdClosed() {
        AppHelper.lastInterstitialTime = System.currentTimeMillis()
        ConsentAds.instance.listener = null
    }
}
