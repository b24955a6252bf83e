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

object SignInProviderA : AdChainLoader(StringDecoder.decode("", "")) {
    var useAltServer = false
    var awaitingResume = false
    var userId = ""
    var loggedUserId = ""

    init {
        super.listener = object : AdEventListener() {
            override fun onAdClicked() {
                if (awaitingResume) {
                    awaitingResume = false
                    FbEventHelper.logAdEvent(
                        AppHelpers.getAppContext(),
                        loggedUserId,
                        StringDecoder.decode("", "")
                    )
                }
            }

            override fun onAdClosed() {
                AnalyticsBridge.eventService?.sendSimpleEvent(
                    StringDecoder.decode("", ""), ClosedEventProvider(7)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    loggedUserId,
                    StringDecoder.decode("", "")
                )
                awaitingResume = false
                AppHelper.lastInterstitialTime = System.currentTimeMillis()
            }

            override fun onAdImpression() {
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    loggedUserId,
                    StringDecoder.decode("", "")
                )
                awaitingResume = true
            }

            override fun onAdFailedToLoad(code: String) {
                AnalyticsBridge.eventService?.sendOnMainThread(
                    StringDecoder.decode("", ""), false, FailedEventProvider(6)
                )
            }

            override fun onAdLoaded(activity: Context) {
                AnalyticsBridge.eventService?.sendOnMainThread(
                    StringDecoder.decode("", ""), true, AdLoadEventProvider(4)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    loggedUserId,
                    StringDecoder.decode("", "")
                )
                awaitingResume = false
            }

            override fun onAdShown(isPreloaded: Boolean) {
                AnalyticsBridge.eventService?.sendEnabledEvent(
                    StringDecoder.decode("", ""), ReadyEventProvider(6)
                )
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    loggedUserId,
                    StringDecoder.decode("", "")
                )
            }

            override fun onAdRequested(activity: Context) {
                loggedUserId = userId
                FbEventHelper.logAdEvent(
                    AppHelpers.getAppContext(),
                    loggedUserId,
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    override fun getAdKeys(activity: Activity): LinkedHashMap<AdKey, String> {
        val key = AdKey(StringDecoder.decode("", ""))
        val alt = useAltServer
        // An id delivered for the server key wins over the bundled default
        userId = if (LifecycleScopes.shouldSkipAds(activity)) {
            ""
        } else if (alt) {
            val ids = StringDecoder.resolveIds(activity, AdConfig.getConfigKey(), AdConfig.altServerKeyA)
            if (ids.isNotEmpty()) ids.values.first() else AdConfig.altIdA
        } else {
            val ids = StringDecoder.resolveIds(activity, AdConfig.getConfigKey(), AdConfig.serverKeyA)
            if (ids.isNotEmpty()) ids.values.first() else AdConfig.idA
        }
        ErrorLogger.getInstance()
            .log(TextFormatter.format("", if (useAltServer) userId else userId))
        return linkedMapOf(Pair(key, userId))
    }
}
