/*
 * A singleton chain for one placement: getAdKeys picks the unit id, and the listener reports each
 * ad stage to FbEventHelper and, when set, to eventService. The id is stored in currentAdId and
 * copied to requestedAdId when a request starts, so every event of that request carries the id it
 * was made with. awaitingClick is set on impression and cleared on click, load and close, so at
 * most one click is logged per impression. useAlternate switches to the alternate server key and
 * default id.
 */
package app.ads2

import logging.ErrorLogger
import text.TextFormatter
import lifecycle.LifecycleScopes
import app.config.AdConfig as AdKey
import config.AdConfig
import ads.init.AdEventListener
import analytics.FbEventHelper
import app.ads.chain.AdChainLoader
import app.dispatch2.ClosedEventProvider
import app.dispatch2.FailedEventProvider
import app.dispatch2.ReadyEventProvider
import app.dispatch2.AdLoadEventProvider
import app.startup.StringDecoder
import app.tracker.AnalyticsBridge
import app.util.AppHelpers
import app.util2.AppHelper
import android.app.Activity
import android.content.Context
import java.util.LinkedHashMap

object MetaAdChain : AdChainLoader(StringDecoder.decode("", "")) {
    var useAlternate = false
    var awaitingClick = false
    var currentAdId = ""
    var requestedAdId = ""

    /**
     * Runs on first access to the object, before any load can report.
     */
    init {
        super.listener = object : AdEventListener() {
            override fun onAdClicked() {
                // A second click on the same impression finds the flag cleared and logs nothing.
                if (awaitingClick) {
                    awaitingClick = false
                    FbEventHelper.logAdEvent(
                        AppHelpers.getAppContext(),
                        requestedAdId,
                        StringDecoder.decode("", "")
                    )
                }
            }

            override fun onAdClosed() {
                // Skipped when no eventService is set; the FbEventHelper log still follows.
                AnalyticsBridge.eventService?.sendSimpleEvent(
                    StringDecoder.decode("", ""), ClosedEventProvider(7)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    requestedAdId,
                    StringDecoder.decode("", "")
                )
                awaitingClick = false
                // The same last-interstitial stamp the other close listeners write.
                AppHelper.lastInterstitialTime = System.currentTimeMillis()
            }

            override fun onAdImpression() {
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    requestedAdId,
                    StringDecoder.decode("", "")
                )
                // Arms logging of one click for this impression.
                awaitingClick = true
            }

            override fun onAdFailedToLoad(error: String) {
                AnalyticsBridge.eventService?.sendOnMainThread(
                    StringDecoder.decode("", ""), false, FailedEventProvider(6)
                )
            }

            override fun onAdLoaded(context: Context) {
                AnalyticsBridge.eventService?.sendOnMainThread(
                    StringDecoder.decode("", ""), true, AdLoadEventProvider(4)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    requestedAdId,
                    StringDecoder.decode("", "")
                )
                // A new load discards a click flag left from an earlier impression.
                awaitingClick = false
            }

            override fun onAdShown(shown: Boolean) {
                AnalyticsBridge.eventService?.sendEnabledEvent(
                    StringDecoder.decode("", ""), ReadyEventProvider(6)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    requestedAdId,
                    StringDecoder.decode("", "")
                )
            }

            override fun onAdRequested(context: Context) {
                // Freezes the current id, so a later getAdKeys call can't relabel this request's
                // events.
                requestedAdId = currentAdId
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    requestedAdId,
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    override fun getAdKeys(activity: Activity): LinkedHashMap<AdKey, String> {
        // Built fresh on each call; the result map has this key mapped to currentAdId.
        val key = AdKey(StringDecoder.decode("", ""))
        val alt = useAlternate
        // An id delivered for the server key wins over the bundled default
        currentAdId = if (LifecycleScopes.shouldSkipAds(activity)) {
            ""
        } else if (alt) {
            // Reached only when ads are not skipped; skipping yields an empty id for either key.
            val ids = StringDecoder.resolveIds(activity, AdConfig.getConfigKey(), AdConfig.metaAltServerKey)
            // Takes the first value in the map's iteration order; the default applies only when
            // the map is empty.
            if (ids.isNotEmpty()) ids.values.first() else AdConfig.metaAltDefaultId
        } else {
            val ids = StringDecoder.resolveIds(activity, AdConfig.getConfigKey(), AdConfig.metaServerKey)
            if (ids.isNotEmpty()) ids.values.first() else AdConfig.metaDefaultId
        }
        ErrorLogger.getInstance()
            .log(TextFormatter.concat("", if (useAlternate) currentAdId else currentAdId))
        return linkedMapOf(Pair(key, currentAdId))
    }
}
