/*
 * Supplies the history banner unit id to the banner manager and reports events under a placement
 * id computed once.
 */
package app.ads2

import adkeys.AdKeys
import app.ads3.BannerAdManager
import android.content.Context
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

class HistoryBannerAds : BannerAdManager() {

    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        // Empty when ad-free; otherwise the first server value under history_banner replaces the
        // bundled banner unit.
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.historyBannerUnit
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.historyBannerKey)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        return adUnitId
    }

    override fun getEventPrefix(): String {
        return placementId
    }

    companion object {

        /**
         * Decoded once when the companion loads, so every getEventPrefix call returns this same
         * string.
         */
        val placementId: String = StringDecoder.decode("", "")

        @JvmStatic
        val instance: HistoryBannerAds = HistoryBannerAds()
    }
}
