/*
 * On close, stamps the last interstitial time and clears the callback of ResumeAds.
 */
package app.ads

import ads.init.AdEventListener
import app.ads2.ResumeAds
import app.util2.AppHelper

class ResumeAdCloseListener : AdEventListener() {
    override fun onAdClosed() {
        AppHelper.lastInterstitialTime = System.currentTimeMillis()
        ResumeAds.instance.callback = null
    }
}
