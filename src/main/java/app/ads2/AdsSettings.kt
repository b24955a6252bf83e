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
import app.config.AdConfig as KeyWrapper
import lifecycle.LifecycleScopes
import logging.ErrorLogger
import text.TextFormatter
import app.startup.StringDecoder
import kotlin.Pair as ItemPair
import app.userdata.CollectionUtils
import app.userdata.MapUtils
import java.util.LinkedHashMap

class AdsSettings(analyticsPrefix: String) : AdChainLoader(analyticsPrefix) {

    override fun getAdKeys(context: Activity): LinkedHashMap<KeyWrapper, String> {
        val key = KeyWrapper(StringDecoder.decode("", ""))
        val useAlt = useAlternate
        val useExpoKey = AdKeys.nativeKey

        var adUnitId: String
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else if (useAlt) {
            adUnitId = AdKeys.settingsUnitA
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.settingsKeyA)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        } else {
            adUnitId = AdKeys.settingsUnitB
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.settingsKeyB)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        currentAdId = adUnitId
        ErrorLogger.getInstance()
        ErrorLogger.log(TextFormatter.concat(if (useAlternate) "" else "", currentAdId))
        return MapUtils.linkedMapOf(ItemPair(key, currentAdId))
    }

    companion object {

        var currentAdId: String = ""
        var previousAdId: String = ""

        var pendingShow = false

        var useAlternate = false

        @JvmStatic
        val instance: AdsSettings = AdsSettings(StringDecoder.decode("", "")).apply {

            listener = object : AdEventListener() {
                override fun onAdClicked() {
                    if (pendingShow) {
                        pendingShow = false
                        FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                            previousAdId, StringDecoder.decode("", ""))
                    }
                }

                override fun onAdClosed() {
                    AnalyticsBridge.eventService?.sendSimpleEvent(StringDecoder.decode("", ""), LazyValueSupplier(8))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        previousAdId, StringDecoder.decode("", ""))
                    pendingShow = false
                    AppHelper.lastInterstitialTime = System.currentTimeMillis()
                }

                override fun onAdImpression() {
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        previousAdId, StringDecoder.decode("", ""))
                    pendingShow = true
                }

                override fun onAdFailedToLoad(error: String) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), false, LazyStartupSupplierTwo(9))
                }

                override fun onAdLoaded(context: Context) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), true, StateHolderProvider(8))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        previousAdId, StringDecoder.decode("", ""))
                    pendingShow = false
                }

                override fun onAdShown(shouldReload: Boolean) {
                    AnalyticsBridge.eventService?.sendEnabledEvent(StringDecoder.decode("", ""), SwitchedProviderE(6))
                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        previousAdId, StringDecoder.decode("", ""))
                }

                override fun onAdRequested(context: Context) {
                    previousAdId = currentAdId

                    FbEventHelper.logAdEvent(AppHelpers.getAppContext(),
                        previousAdId, StringDecoder.decode("", ""))
                }
            }
        }
    }
}
