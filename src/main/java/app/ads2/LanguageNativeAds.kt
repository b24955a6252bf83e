/*
 * Native ad provider whose unit id comes from languageNativeKey, with the bundled native unit as
 * fallback. Its companion installs a callback that forwards clicks to screenCallback and reports
 * load success or failure through eventService.
 */
package app.ads2

import app.ads.AdProvider
import ads.init.AdEventListener
import adkeys.AdKeys
import app.tracker.AnalyticsBridge
import android.annotation.SuppressLint
import android.content.Context
import app.callbacks.GuideLanguageAdListener
import app.callbacks.LazyStartupSupplier
import app.dispatch2.AdLoadEventProvider
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

@SuppressLint("StaticFieldLeak")
class LanguageNativeAds : AdProvider() {

    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        // Ad-free gives an empty id; a server value, if any, replaces the bundled unit.
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.languageNativeUnit
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.languageNativeKey)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        return adUnitId
    }

    override fun getLayoutId(): Int {
        return 2131492914
    }

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }

    override fun getLargeLayoutId(): Int {
        return 2131492918
    }

    companion object {
        /**
         * Companion initializers run top to bottom: this decode, then instance, then the block
         * that sets its callback, so instance is never null there.
         */
        init {
            StringDecoder.decode("", "")
        }

        @JvmStatic
        val instance: LanguageNativeAds = LanguageNativeAds()

        /**
         * Held statically, so a screen stored here stays reachable until it is replaced or set to
         * null.
         */
        var screenCallback: GuideLanguageAdListener? = null

        init {
            instance.callback = object : AdEventListener() {
                override fun onAdClicked() {
                    // Does nothing when no screen callback is set.
                    screenCallback?.onAdClicked()
                }

                // Close and shown events are ignored for this placement.
                override fun onAdClosed() {
                }

                override fun onAdFailedToLoad(error: String) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), false, AdLoadEventProvider(3))
                }

                override fun onAdLoaded(context: Context) {
                    AnalyticsBridge.eventService?.sendOnMainThread(StringDecoder.decode("", ""), true, LazyStartupSupplier(8))
                }

                override fun onAdShown(shown: Boolean) {
                }
            }
        }
    }
}
