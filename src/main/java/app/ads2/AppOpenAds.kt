/*
 * Picks the ad unit for app-open ads and relays the base manager's ad events to a listener that
 * can be swapped at runtime. getAdUnitId chooses between two unit and key pairs using the
 * companion flag useAlternate. It returns an empty string for a context that LifecycleScopes
 * reports as ad-free. The companion's init gives the single shared instance an AdEventListener
 * that forwards each event to listener and records when an ad closes.
 */
package app.ads2

import ads.init.AdEventListener
import adkeys.AdKeys
import app.ads3.AppOpenAdManager
import android.content.Context
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.loader.AppOpenBackAdManager
import app.callbacks.OpenAdSafeCallback
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

class AppOpenAds : AppOpenAdManager() {

    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId = ""
        // The flag is read on each call, so setting useAlternate changes the unit chosen by later
        // calls without creating a new instance.
        if (useAlternate) {
            if (!LifecycleScopes.isAdFree(context)) {
                adUnitId = AdKeys.appOpenUnitA
                val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.appOpenKeyA)
                // A non-empty server map overrides the built-in unit; for example, a map holding
                // only "x" yields "x", while an empty map keeps appOpenUnitA.
                if (!serverValues.isEmpty()) {
                    // The cast throws ClassCastException if the value returned by
                    // CollectionUtils.first is not a String.
                    adUnitId = CollectionUtils.first(serverValues.values) as String
                }
            }
        } else {
            if (!LifecycleScopes.isAdFree(context)) {
                adUnitId = AdKeys.appOpenUnitB
                val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.appOpenKeyB)
                if (!serverValues.isEmpty()) {
                    adUnitId = CollectionUtils.first(serverValues.values) as String
                }
            }
        }
        return adUnitId
    }

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }

    companion object {

        @JvmStatic
        val instance: AppOpenAds = AppOpenAds()

        /**
         * False by default, so the appOpenUnitB / appOpenKeyB branch is used until this is set.
         */
        var useAlternate: Boolean = false

        /**
         * While this is null, every relayed event is dropped without error.
         */
        var listener: OpenAdSafeCallback? = null

        /**
         * Companion members initialize in textual order, so instance must stay declared above this
         * block or it is not yet assigned here.
         */
        init {
            instance.callback = object : AdEventListener() {
                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdClosed() {
                    listener?.onAdClosed()
                    val current = System.currentTimeMillis()
                    // Stores the close time in epoch milliseconds after the listener has been
                    // told, for AppOpenBackAdManager to read.
                    AppOpenBackAdManager.lastShowTime = current
                }

                override fun onAdImpression() {
                    listener?.onAdImpression()
                }

                override fun onAdFailedToLoad(error: String) {
                    listener?.onAdFailedToLoad(error)
                }

                override fun onAdLoaded(context: Context) {
                    listener?.onAdLoaded(context)
                }

                override fun onAdShown(shown: Boolean) {
                    listener?.onAdShown(shown)
                }
            }
        }
    }
}
