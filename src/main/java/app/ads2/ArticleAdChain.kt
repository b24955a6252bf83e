/*
 * Picks the ad unit id for the article native placement and hands it to the chain as a
 * single-entry map; a shared instance is built once.
 */
package app.ads2

import app.ads.chain.AdChainLoader
import adkeys.AdKeys
import android.app.Activity
import app.config.AdConfig
import lifecycle.LifecycleScopes
import logging.ErrorLogger
import app.startup.StringDecoder
import app.userdata.CollectionUtils
import app.userdata.MapUtils
import java.util.LinkedHashMap

class ArticleAdChain(
    analyticsPrefix: String
) : AdChainLoader(analyticsPrefix) {

    override fun getAdKeys(activity: Activity): LinkedHashMap<AdConfig, String> {
        val useExpoKey = AdKeys.articleBannerKey

        var adUnitId: String
        // Ad-free users get an empty id; otherwise the bundled unit is replaced by the first
        // server value under article_native.
        if (LifecycleScopes.isAdFree(activity)) {
            adUnitId = ""
        } else {
            adUnitId = AdKeys.articleNativeUnit
            val serverValues = StringDecoder.getServerValues(activity, AdKeys.getDefaultIntervalKey(), AdKeys.articleNativeKey)
            if (!serverValues.isEmpty()) {
                // The cast throws if that server value is not a String.
                adUnitId = CollectionUtils.first(serverValues.values) as String
            }
        }

        ErrorLogger.getInstance()
        ErrorLogger.log("" + adUnitId)

        return MapUtils.linkedMapOf(
            Pair(
                AdConfig(StringDecoder.decode("", "")),
                adUnitId
            )
        )
    }

    companion object {
        @JvmStatic
        val instance: ArticleAdChain = ArticleAdChain(StringDecoder.decode("", ""))
    }
}
