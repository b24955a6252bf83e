/*
 * Keeps one banner AdView for an AdController subclass and moves it between creation, display and
 * teardown. loadBanner starts a request only when none is flagged in loaded and no view is held;
 * an existing adView is shown straight away instead. computeAdSize turns the current screen into
 * width and height in dp, showBanner moves the held view into a RadiusCardView, and destroyBanner
 * releases it. Failures while showing or setting up a request end in destroyBanner, so the next
 * loadBanner starts from an empty state.
 */
package app.ads3

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.ViewGroup
import app.startup.StringDecoder
import app.util2.AppHelper
import ads.init.AdLogger
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.RadiusCardView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import base.HostActivity

abstract class BannerAdManager : AdController() {
    var adView: AdView? = null

    /**
     * loaded is cleared before the view is touched, and again in the catch, so the manager can
     * load again even if destroy throws; dropping adView makes the next loadBanner build a fresh
     * view.
     */
    fun destroyBanner(context: Context) {
        try {
            loaded = false
            val bannerView: BaseAdView? = adView
            bannerView?.destroy()
            adView = null
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
        } catch (t: Exception) {
            loaded = false
            t.printStackTrace()
        }
    }

    fun showBanner(context: Context, container: RadiusCardView) {
        try {
            val view: AdView = adView ?: return
            // A View can have only one parent and addView throws otherwise, so the banner is
            // detached first; removeAllViews also clears any other children of that old parent.
            val parent: ViewGroup? = view.parent as ViewGroup?
            parent?.removeAllViews()
            container.removeAllViews()
            container.addView(view)
            callback?.onAdShown(true)
        } catch (t: Exception) {
            // A failed show destroys the banner and reports false, so the caller is not left with
            // a half-attached view.
            t.printStackTrace()
            destroyBanner(context)
            callback?.onAdShown(false)
        }
    }

    companion object {

        @JvmStatic
        fun computeAdSize(activity: HostActivity): AdSize {
            val appContext = activity.applicationContext
            val display: Display = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val density = metrics.density
            // toInt truncates, so a width of 411.4 dp becomes 411.
            val widthDp = (metrics.widthPixels / density).toInt()

            val adSize: AdSize = AdSize.BANNER

            // Screen height in dp, or -1 when it cannot be read.
            val dm: DisplayMetrics? = appContext
                ?.let { it.applicationContext ?: it }?.resources?.displayMetrics

            // Any null among the context, its resources, the display metrics or the configuration
            // yields -1, which leads to AdSize.INVALID below.
            val heightDp: Int = if (appContext == null ||
                appContext.let { it.applicationContext ?: it }.resources == null ||
                dm == null ||
                appContext.let { it.applicationContext ?: it }.resources.configuration == null
            ) {
                -1
            } else {
                Math.round(dm.heightPixels / dm.density)
            }

            val resultSize: AdSize = if (heightDp == -1) {
                AdSize.INVALID
            } else {
                // Upper bound: 15% of the screen height, at most 90 dp.
                val globalMaxHeight = Math.min(90, Math.round(0.15f * heightDp).toInt())

                // Pick a "base" height (dp) per device-width tiers.
                val baseHeight: Int = if (widthDp > 655) {
                    Math.round(widthDp / 728.0f * 90.0f)
                } else if (widthDp > 632) {
                    81
                } else if (widthDp > 526) {
                    Math.round(widthDp / 468.0f * 60.0f)
                } else if (widthDp > 432) {
                    68
                } else {
                    Math.round(widthDp / 320.0f * 50.0f)
                }

                // Clamp base height to [50 dp, globalMaxHeight], produce the adaptive AdSize.
                val minHeight = 50
                // The 50 dp floor is applied last, so it wins over the cap: on a 300 dp tall
                // screen the cap is round(45) = 45, yet the result is 50.
                val clampedHeight = Math.max(Math.min(baseHeight, globalMaxHeight), minHeight)
                AdSize(widthDp, clampedHeight)
            }
            val anchored: AdSize = resultSize

            // anchored and resultSize refer to the same object, so the returned size carries this
            // flag.
            anchored.isAnchoredAdaptive = true

            StringDecoder.decode("", "")
            // Pixel dimensions are logged first, then the dp width and height.
            val heightPx = anchored.getHeightInPixels(appContext)
            val separator = StringDecoder.decode("", "")
            val widthPx = anchored.getWidthInPixels(appContext)
            AdLogger.log(appContext, heightPx.toString() + separator + widthPx)

            // Log dimensions
            AdLogger.log(appContext, anchored.width.toString() + StringDecoder.decode("", "") + anchored.height)

            return resultSize
        }

        @JvmStatic
        fun loadBanner(manager: BannerAdManager, activity: HostActivity, slot: RadiusCardView) {
            // The checks run in order: no context, a request already flagged, a view already held
            // (shown, not reloaded), then the daily limit, which reports a failed request instead
            // of loading.
            val appContext = activity.applicationContext ?: return
            AppHelper.verifyPackageName(appContext)
            if (manager.loaded) return

            if (manager.adView != null) {
                manager.showBanner(appContext, slot)
                return
            }

            if (manager.isDailyLimitReached(appContext)) {
                manager.reportRequestFailed(appContext)
                return
            }

            val adView = AdView(appContext)
            val listener = AdViewListener(manager, adView, slot, appContext)
            try {
                adView.setAdUnitId(manager.getAdUnitId(appContext))
                adView.setAdSize(computeAdSize(activity))
                val request = AdRequest.Builder().build()
                adView.setAdListener(listener)
                manager.callback?.onAdRequested(appContext)
                AdLogger.log(appContext, manager.getEventPrefix() + StringDecoder.decode("", ""))
                // loaded is set only after loadAd returns without throwing; any Throwable during
                // setup clears it so a later call can retry.
                adView.loadAd(request)
                manager.loaded = true
            } catch (t: Throwable) {
                t.printStackTrace()
                manager.destroyBanner(appContext)
                manager.loaded = false
            }
        }
    }
}
