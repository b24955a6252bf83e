/*
 * Keeps one loaded app open ad with its load time and shows it full screen over an activity,
 * reporting each outcome through the inherited callback and the ad logger. AppOpenLoadCallback
 * stores the ad and its timestamp. showAd then checks isShowing and the freshness window, attaches
 * AdCallback and presents the ad. AdCallback forwards SDK events and calls release on dismissal or
 * show failure, so a used ad is dropped and a new load is needed.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import ads.init.AdLogger
import app.ads2.AppOpenAds
import app.startup.StringDecoder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

abstract class AppOpenAdManager : AdController() {
    var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load; an ad loaded at 1,000,000 stops being
     * available once the clock passes 15,400,000.
     */
    var loadTime: Long = 0
    /**
     * Set just before show and cleared by release, so a second showAd during presentation reports
     * false instead of showing again.
     */
    var isShowing = false

    /**
     * Returns the manager to its empty state; the full-screen callback is detached first so the
     * dropped ad no longer reports to this manager.
     */
    fun release(context: Context) {
        try {
            isShowing = false
            loaded = false
            if (appOpenAd != null) {
                appOpenAd!!.setFullScreenContentCallback(null)
            }
            appOpenAd = null
            AdLogger.log(context, "${getEventPrefix()}${StringDecoder.decode("", "")}")
        } catch (e: Throwable) {
            e.printStackTrace()
            e.printStackTrace()
        }
    }

    // A loaded ad counts as available for four hours
    fun isAdAvailable() = appOpenAd != null && Date().getTime() - loadTime < 14400000

    fun showAd(activity: Activity) {
        val context = activity.applicationContext
        if (isShowing) {
            AdLogger.log(context, "${getEventPrefix()}${StringDecoder.decode("", "")}")
            callback?.onAdShown(false)
            return
        }
        if (!isAdAvailable()) {
            AdLogger.log(context, "${getEventPrefix()}${StringDecoder.decode("", "")}")
            // A stale ad is released before reporting, so the caller has to load again.
            release(context)
            callback?.onAdShown(false)
            return
        }
        AdLogger.log(context, "${getEventPrefix()}${StringDecoder.decode("", "")}")
        // The cast requires the concrete manager to be AppOpenAds, since AdCallback reaches
        // release, countClick and callback through that type.
        appOpenAd?.setFullScreenContentCallback(AdCallback(this as AppOpenAds, context))
        try {
            AdLogger.log(context, "${getEventPrefix()}${StringDecoder.decode("", "")}")
            isShowing = true
            appOpenAd?.show(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            release(context)
        }
    }

    class AdCallback(val ads: AppOpenAds, val context: Context) : FullScreenContentCallback() {
        override fun onAdClicked() {
            ads.callback?.onAdClicked()
            AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}")
            ads.countClick(context)
        }

        override fun onAdDismissedFullScreenContent() {
            ads.release(context)
            AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}")
            ads.callback?.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            ads.release(context)
            AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}${adError.message}")
            ads.callback?.onAdClosed()
        }

        override fun onAdImpression() {
            ads.callback?.onAdImpression()
            AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}")
        }

        override fun onAdShowedFullScreenContent() {
            AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}")
            ads.callback?.onAdShown(true)
        }
    }
}
