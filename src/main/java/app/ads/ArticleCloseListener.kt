/*
 * On close, stamps the last interstitial time and clears the article chain's listener.
 */
package app.ads

import ads.init.AdEventListener
import app.ads2.ArticleAdChain
import app.util2.AppHelper

/**
 * Same as [InterstitialCloseListener] but for [ArticleAdChain].
 */
class ArticleCloseListener : AdEventListener() {
    override fun onAdClosed() {
        AppHelper.lastInterstitialTime = System.currentTimeMillis()
        ArticleAdChain.instance.listener = null
    }
}
