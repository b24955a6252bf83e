/*
 * Loads and shows one InterstitialAd at a time for an AdController subclass. load sends a request
 * unless one is pending (loaded) or an ad is already held (isLoaded), and InterstitialLoadCallback
 * later stores the result in interstitialAd. show attaches a FullScreenContentCallback that
 * forwards click, impression, show and close events to callback. On dismissal or show failure it
 * calls destroy, so the next load can request a new ad; callers load, wait for the ad to arrive,
 * then show.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import app.startup.StringDecoder
import app.util2.AppHelper
import ads.init.AdLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class InterstitialAdManager : AdController() {
    var interstitialAd: InterstitialAd? = null

    /**
     * The full-screen callback is detached before the reference is dropped, so the discarded ad
     * stops reporting into this manager.
     */
    fun destroy() {
        try {
                val ad: InterstitialAd? = interstitialAd
                ad?.setFullScreenContentCallback(null)
                interstitialAd = null
                loaded = false
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * isLoaded means an ad is ready to show, while loaded means a request is pending; the two
     * flags are separate.
     */
    val isLoaded get() = interstitialAd != null

    open fun load(activity: Activity) {
        AppHelper.verifyPackageName(activity)
        if (loaded || isLoaded) return
        val ctx = activity.applicationContext
        if (isDailyLimitReached(ctx)) {
            reportRequestFailed(ctx)
            return
        }
        val requestObj = AdRequest.Builder().build()
        val adUnitId = getAdUnitId(ctx)
        // Set before the asynchronous request, so a second load during it returns early; the catch
        // clears it only when InterstitialAd.load throws at once.
        loaded = true
        try {
            callback?.onAdRequested(ctx)
            InterstitialAd.load(
                activity,
                adUnitId,
                requestObj,
                InterstitialLoadCallback(this, ctx)
            )
        } catch (t: Exception) {
            loaded = false
            t.printStackTrace()
            callback?.onAdFailedToLoad(t.message)
        }
        // This log runs even when the request threw.
        AdLogger.log(ctx, getEventPrefix() + StringDecoder.decode("", ""))
    }

    fun show(activity: Activity) {
        val appCtx = activity.applicationContext
        val ad = interstitialAd?:run {
            callback?.onAdShown(false)
            return
        }

        // The pending flag is cleared before showing; interstitialAd stays set until the ad is
        // dismissed or fails to show.
        loaded = false
        try {
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    callback?.onAdClicked()
                    AdLogger.log(appCtx, getEventPrefix() + StringDecoder.decode("", ""))
                    countClick(appCtx)
                }
                override fun onAdDismissedFullScreenContent() {
                    System.currentTimeMillis()
                    // Dismissal and show failure both destroy the ad and report onAdClosed, so
                    // callers see a close in either case.
                    this@InterstitialAdManager.destroy()
                    callback?.onAdClosed()
                    AdLogger.log(appCtx, getEventPrefix() + StringDecoder.decode("", ""))
                }
                override fun onAdFailedToShowFullScreenContent(e: AdError) {
                    System.currentTimeMillis()
                    this@InterstitialAdManager.destroy()
                    callback?.onAdClosed()
                    AdLogger.log(appCtx, getEventPrefix() + StringDecoder.decode("", "") + e.code + " " + e.message)
                }
                override fun onAdImpression() {
                    callback?.onAdImpression()
                    AdLogger.log(appCtx, getEventPrefix() + StringDecoder.decode("", ""))
                }
                override fun onAdShowedFullScreenContent() {
                    callback?.onAdShown(true)
                    AdLogger.log(appCtx, getEventPrefix() + StringDecoder.decode("", ""))
                }
            })
            ad.show(activity)
        } catch (t: Exception) {
            t.printStackTrace()
            callback?.onAdShown(false)
        }
    }
}
