/*
 * Loads the settings placement, choosing between the A and B server keys by useAlternate. The id
 * state and flags live in the companion, so every GoogleAdChain shares them, but only the shared
 * instance gets the reporting listener. getAdKeys writes currentAdId, and onAdRequested copies it
 * into requestedAdId so the events of one request keep that id. awaitingClick rises on impression
 * and falls on click, load and close, which limits click logging to one per impression.
 */
package app.ads2

import app.ads.chain.AdChainLoader
import ads.init.AdEventListener
import adkeys.AdKeys
import app.tracker.AnalyticsBridge
import android.app.Activity
import android.content.Context
import app.util.AppHelpers
import app.callbacks.LazyStartupSupplierTwo
import app.callbacks.LazyValueSupplier
import app.dispatch2.SwitchedProviderE
import app.dispatch2.StateHolderProvider
import analytics.FbEventHelper
import app.util2.AppHelper
import app.config.AdConfig
import lifecycle.LifecycleScopes
import logging.ErrorLogger
import text.TextFormatter
import app.startup.StringDecoder
import app.userdata.CollectionUtils
import app.userdata.MapUtils
import java.util.LinkedHashMap

class GoogleAdChain(analyticsPrefix: String) : AdChainLoader(analyticsPrefix) {

    override fun getAdKeys(context: Activity): LinkedHashMap<AdConfig, String> {
        val key = AdConfig(StringDecoder.decode("", ""))
        val useAlt = useAlternate
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        // Ad-free means an empty id and no server lookup.
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else if (useAlt) {
            // In the alternate case, bundled unit A is used unless the server sends a value under
            // settingsKeyA; for example, a server value "x" makes "x" the id.
            adUnitId = AdKeys.settingsUnitA
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.settingsKeyA)
            if (!serverValues.isEmpty()) {
                // The cast throws if the first server value is not a String.
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        } else {
            adUnitId = AdKeys.settingsUnitB
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.settingsKeyB)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        // Stored in the companion so onAdRequested can take a snapshot of it.
        currentAdId = adUnitId
        ErrorLogger.getInstance()
        ErrorLogger.log(TextFormatter.concat(if (useAlternate) "" else "", currentAdId))
        return MapUtils.linkedMapOf(Pair(key, currentAdId))
    }

    companion object {

        var currentAdId: String = ""
        var requestedAdId: String = ""

        var awaitingClick = false

        var useAlternate = false

        @JvmStatic
        val instance: GoogleAdChain = GoogleAdChain(StringDecoder.decode("", "")).apply {

            // Set on this instance only; other GoogleAdChain objects don't get this listener here.
            listener = object : AdEventListener() {
                override fun onAdClicked() {
                    // Only the first click after an impression is logged.
                    if (awaitingClick) {
                        awaitingClick = false
                        FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                            requestedAdId, StringDecoder.decode("", ""))
                    }
                }

                override fun onAdClosed() {
                    // Skipped when no eventService is set; the FbEventHelper call below still
                    // runs.
                    AnalyticsBridge.eventService?.sendSimpleEvent(StringDecoder.decode("", ""), LazyValueSupplier(8))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        requestedAdId, StringDecoder.decode("", ""))
                    awaitingClick = false
                    // The same last-interstitial stamp the other close listeners set.
                    AppHelper.lastInterstitialTime = System.currentTimeMillis()
                }

                override fun onAdImpression() {
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        requestedAdId, StringDecoder.decode("", ""))
                    // Arms click logging for this impression.
                    awaitingClick = true
                }

                override fun onAdFailedToLoad(error: String) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), false, LazyStartupSupplierTwo(9))
                }

                override fun onAdLoaded(context: Context) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), true, StateHolderProvider(8))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        requestedAdId, StringDecoder.decode("", ""))
                    // A fresh load clears any stale click flag.
                    awaitingClick = false
                }

                override fun onAdShown(shown: Boolean) {
                    AnalyticsBridge.eventService?.sendEnabledEvent(StringDecoder.decode("", ""), SwitchedProviderE(6))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        requestedAdId, StringDecoder.decode("", ""))
                }

                override fun onAdRequested(context: Context) {
                    // Freezes the id for this request's later events.
                    requestedAdId = currentAdId

                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        requestedAdId, StringDecoder.decode("", ""))
                }
            }
        }
    }
}
