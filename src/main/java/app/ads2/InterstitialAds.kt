/*
 * Supplies the interstitial ad unit and decides whether a load may go ahead. getAdUnitId returns
 * an empty string for ad-free contexts. Otherwise it returns the built-in unit, or the first
 * server value when that map is non-empty. load has three early returns and reaches the base load
 * only when none of them fires.
 */
package app.ads2

import app.ads.AdSettings
import adkeys.AdKeys
import app.ads3.InterstitialAdManager
import android.app.Activity
import android.content.Context
import app.util2.AppHelper
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

class InterstitialAds : InterstitialAdManager() {

    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.interstitialUnit
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.interstitialKey)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        return adUnitId
    }

    override fun getEventPrefix(): String {
        return placementId
    }

    override fun load(activity: Activity) {
        if (!AdSettings.shouldShowAd(activity.applicationContext)) {
            return
        }

        // Loading stops when this check reports true for the activity.
        if (AppHelper.shouldShowInterstitial(activity)) {
            return
        }

        if (AdSettings.isWithinCooldown()) {
            return
        }

        // Reached only when ads are allowed, the interstitial check is false and no cooldown is
        // active.
        super<InterstitialAdManager>.load(activity)
    }

    companion object {

        /**
         * Decoded once when the companion initializes, and the same value is then returned by
         * every getEventPrefix call.
         */
        val placementId: String = StringDecoder.decode("", "")

        @JvmStatic
        val instance: InterstitialAds = InterstitialAds()
    }
}
