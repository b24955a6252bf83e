/*
 * Loads one ad at a time from an ordered list of configured ad units, moving on to the next unit
 * when a load fails, and shows whichever loaded ad is held. load detaches any previous loaders,
 * resets index to 0 and starts loadAt. Each failure callback advances index and calls loadAt again
 * until the list runs out, then reports failure to listener. On success the loaded ad's callbacks
 * are rewired to the outer listener. The loading flag blocks overlapping load calls, and isReady
 * makes load skip work when an ad is already held.
 */
package app.ads.chain

import ads.init.AdEventListener
import ads.init.AdLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ads2.ArticleAdChain
import app.ads3.InterstitialAdManager
import app.analytics.EventStore
import app.config.AdConfig
import app.startup.StringDecoder
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialSlot

abstract class AdChainLoader(val tag: String) {

    /**
     * Position in the key list now being tried; load resets it to 0 and each failed attempt
     * advances it by one.
     */
    var index = 0
    var nativeAd: NativeAdLoader? = null
    var fullAd: FullAdLoader? = null
    /**
     * Set when an attempt starts and cleared on success or when the list is exhausted; while set,
     * load returns at once.
     */
    var loading = false
    var listener: AdEventListener? = null

    /**
     * Returns the ad units in try order; LinkedHashMap keeps insertion order, so the first entry
     * is tried first.
     */
    abstract fun getAdKeys(activity: Activity): LinkedHashMap<AdConfig, String>

    /**
     * True when either held loader has a loaded ad; load returns early on this so a loaded ad is
     * not thrown away.
     */
    val isReady: Boolean
        get() = (nativeAd != null && nativeAd!!.hasNativeAd())
                || (fullAd != null && fullAd!!.isLoaded)

    fun load(activity: Activity) {
        if (loading) return
        // Article ads are not loaded while still within the display limit
        if (this is ArticleAdChain && AppHelper.shouldShowInterstitial(activity)) return
        if (isReady) return  // ad already loaded

        // Callbacks are cleared before the old loaders are reset or destroyed so their late events
        // cannot advance index or reach listener.
        if (nativeAd != null) {
            nativeAd!!.callback = null
            nativeAd!!.listener = null
            nativeAd!!.reset(activity)
        }
        if (fullAd != null) {
            fullAd!!.callback = null
            fullAd!!.destroy()
        }

        loading = false
        index = 0
        val adKeys = getAdKeys(activity).toList()
        loadAt(activity, adKeys)
    }

    fun loadAt(activity: Activity, keys: List<Pair<AdConfig, String>>) {
        val context: Context? = activity.applicationContext
        // Returns without setting loading when there is nothing left to try.
        if (keys.isEmpty() || index >= keys.size) return

        loading = true
        val (cfg, key) = keys[index]
        val type = cfg.adType

        AdLogger.log(activity, "load index = $index type = $type$key")

        if (type == StringDecoder.decode("", "")) {
            val nativeAdLoader = NativeAdLoader(cfg, key)
            nativeAd = nativeAdLoader
            val adListener = object : AdEventListener() {
                override fun onAdClosed() {
                    AppHelper.lastInterstitialTime = System.currentTimeMillis()
                }

                override fun onAdFailedToLoad(error: String?) {
                    // Fall back to the next configured ad unit
                    if (index < keys.size - 1) {
                        index++
                        loadAt(activity, keys)
                    } else {
                        context?.let { ctx -> listener?.onAdFailedToLoad(StringDecoder.decode("", "")) }
                        loading = false
                    }
                }

                override fun onAdLoaded(ctx: Context?) {
                    loading = false
                    ctx?.let { c ->
                        nativeAd?.callback = listener
                        nativeAd?.listener = listener
                        listener?.onAdLoaded(c)
                    }
                }
            }
            nativeAdLoader.callback = adListener
            nativeAdLoader.listener = adListener
            nativeAd?.loadAd(activity)
        } else if (type == StringDecoder.decode("", "")) {
            fullAd = FullAdLoader(cfg, key)
            fullAd?.callback = object : AdEventListener() {
                override fun onAdClosed() {
                    AppHelper.lastInterstitialTime = System.currentTimeMillis()
                }

                override fun onAdFailedToLoad(error: String?) {
                    if (index < keys.size - 1) {
                        index++
                        loadAt(activity, keys)
                    } else {
                        loading = false
                        context?.let { listener?.onAdFailedToLoad(StringDecoder.decode("", "")) }
                    }
                }

                override fun onAdLoaded(ctx: Context?) {
                    ctx?.let { c ->
                        fullAd?.callback = listener
                        listener?.onAdLoaded(c)
                    }
                    loading = false
                }

                // Forwards shown events to listener while this chain listener is still attached.
                override fun onAdShown(shown: Boolean) {
                    listener?.onAdShown(shown)
                }
            }
            fullAd?.load(activity)
        }
    }

    fun show(activity: Activity) {
        // The native and full loaders are checked independently, so each one holding a loaded ad
        // is shown.
        if (nativeAd != null && nativeAd!!.hasNativeAd()) {
            nativeAd?.let { ad ->
                val eventPrefix = ad.getEventPrefix()
                // The loader is passed through a static field rather than the intent; only the
                // event prefix travels as an extra.
                NativeInterstitialActivity.slotInstance = ad
                val intent = Intent(activity, NativeInterstitialActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), eventPrefix)
                activity.startActivity(intent)
            }
        }
        if (fullAd != null && fullAd!!.isLoaded) {
            fullAd?.show(activity)
        }
    }



    fun showWithDurationLimit(activity: Activity) {
        // Skip showing while still within the duration limit
        if (AppHelper.shouldShowInterstitial(activity)) return
        show(activity)
    }


    /**
     * Inner class so getEventPrefix can read the chain's tag; for example tag "article" with
     * adType "x" gives "article_x".
     */
    inner class FullAdLoader(
        val config: AdConfig,
        val key: String
    ) : InterstitialAdManager() {
        override fun getAdUnitId(context: Context): String = key
        override fun getEventPrefix(): String = tag + "_" + config.adType
    }

    /**
     * Same key and prefix scheme as FullAdLoader, built on NativeInterstitialSlot.
     */
    inner class NativeAdLoader(
        val config: AdConfig,
        val key: String
    ) :
        NativeInterstitialSlot() {
        override fun getAdUnitId(context: Context): String = key
        override fun getEventPrefix(): String = tag + "_" + config.adType
    }
}
