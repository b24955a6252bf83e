/*
 * Supplies the article banner unit id to the banner manager, through one shared instance.
 */
package app.ads2

import adkeys.AdKeys
import app.ads3.BannerAdManager
import android.content.Context
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils

class ArticleBannerAds : BannerAdManager() {
    override fun getAdUnitId(context: Context): String {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        // An ad-free context yields an empty id; otherwise the first server value under
        // articleBannerKey replaces the bundled unit.
        if (LifecycleScopes.isAdFree(context)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.articleBannerUnit
            val serverValues = StringDecoder.getServerValues(context, AdKeys.getDefaultIntervalKey(), AdKeys.articleBannerKey)
            if (!serverValues.isEmpty()) {
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }
        return adUnitId
    }

    override fun getEventPrefix(): String {
        // The event prefix is decoded again on every call.
        return StringDecoder.decode("", "")
    }

    companion object {

        @JvmStatic
        val instance: ArticleBannerAds = ArticleBannerAds()
    }
}
