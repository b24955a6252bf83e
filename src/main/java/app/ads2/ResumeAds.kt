/*
 * Supplies the ad unit for the resume interstitial and gates its loading and showing. getAdUnitId
 * follows the same rule as the other placements: an empty string when ad-free, otherwise the
 * built-in resumeUnit overridden by the first server value. load checks, in order, the ad setting,
 * a remote-config switch, the interstitial check and the cooldown before calling the base load.
 * showAdSafely applies only the interstitial check before it shows.
 */
package app.ads2

import app.ads.AdSettings
import adkeys.AdKeys
import app.ads3.InterstitialAdManager
import android.app.Activity
import android.content.Context
import app.util2.AppHelper
import app.util2.RemoteConfig
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

class ResumeAds : InterstitialAdManager() {

    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.resumeUnit
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.resumeKey)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        return adUnitId
    }

    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }

    override fun load(activity: Activity) {
        if (!AdSettings.shouldShowAd(activity.applicationContext)) {
            return
        }
        // These comparison values are decoded again on every load call.
        val onValue: String = StringDecoder.decode("", "")
        val offValue: String = StringDecoder.decode("", "")

        val defaultValue: String = StringDecoder.decode("", "")
        // When the remote key is absent, defaultValue is used, so the default decides the gate.
        val switchValue = RemoteConfig.getString(AdSettings.resumeAdSwitchKey, defaultValue)

        // Remote config gate for this placement
        if (onValue != switchValue && offValue == switchValue) {
            // Skips only when the switch equals offValue and differs from onValue. A value
            // matching neither lets loading continue, and if onValue and offValue are equal the
            // gate never skips.
            return
        }

        if (AppHelper.shouldShowInterstitial(activity)) {
            return
        }

        if (AdSettings.isWithinCooldown()) {
            return
        }

        super<InterstitialAdManager>.load(activity)
    }

    /**
     * Shows through the inherited show unless the same interstitial check used by load reports
     * true.
     */
    fun showAdSafely(activity: Activity) {
        if (AppHelper.shouldShowInterstitial(activity)) return
        show(activity)
    }

    companion object {
        @JvmStatic
        val instance: ResumeAds = ResumeAds()
    }
}
