/*
 * Loads a single native ad through AdLoader, caches it, and on first show inflates it into a
 * NativeAdView that later shows reuse. Subclasses supply the small and large layout ids, and the
 * inherited controller provides the ad unit id, daily limit check and callback. loaded stays set
 * while a request is pending, and loaded ads are handed to the CallbackAdapter built with this
 * slot. Because loading is skipped while nativeAd or adView is set, reset has to clear them before
 * another ad can be requested.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ads.init.AdLogger
import app.ads4.NativeAdPopulator
import app.bridge.CallbackAdapter
import app.startup.StringDecoder
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd

abstract class NativeAdSlot : AdController() {

    var nativeAd: NativeAd? = null
    var adView: NativeAdView? = null
    val lock = Any()
    /**
     * Copied into the native ad options when a request is built, so a change affects only later
     * requests.
     */
    var mediaAspect = 1

    abstract fun getLayoutId(): Int

    abstract fun getLargeLayoutId(): Int

    /**
     * Destroys and drops the cached ad and view; if destroy throws, the catch still clears loaded
     * and adView.
     */
    fun reset(context: Context) {
        try {
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            adView = null
            loaded = false
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            loaded = false
            adView = null
        }
    }

    /**
     * Returns null when the ad has no media content or when any step throws, such as a layout
     * lacking a looked-up id or holding the wrong view type. The headline, body and call-to-action
     * views must be TextViews, ad_image an ImageView and ad_media_container a LinearLayout.
     */
    fun inflateNativeAd(context: Context, layoutId: Int, ad: NativeAd): NativeAdView? {
        try {
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            val mediaContent = ad.getMediaContent()
                ?: return null
            val nativeAdView = NativeAdView(context)
            nativeAdView.addView(view)
            nativeAdView.headlineView = view.findViewById<View>(R.id.ad_headline)
            nativeAdView.bodyView = view.findViewById<View>(R.id.ad_body)
            nativeAdView.callToActionView = view.findViewById<View>(R.id.ad_call_to_action)
            nativeAdView.iconView = view.findViewById<View>(R.id.ad_app_icon)
            (view.findViewById<View>(R.id.ad_image) as ImageView).visibility = View.GONE
            val linearLayout = view.findViewById<LinearLayout>(R.id.ad_media_container)
            linearLayout.visibility = View.VISIBLE
            // A new MediaView, full width (-1) by wrap-content height (-2), takes the place of the
            // hidden static image inside the media container.
            val mediaView = MediaView(context)
            mediaView.layoutParams = LinearLayout.LayoutParams(-1, -2)
            linearLayout.addView(mediaView)
            mediaView.setOnHierarchyChangeListener(ChildAdjustListener())
            nativeAdView.mediaView = mediaView
            mediaView.setMediaContent(mediaContent)
            (nativeAdView.headlineView as TextView).text = ad.getHeadline()
            (nativeAdView.bodyView as TextView).text = ad.getBody()
            (nativeAdView.callToActionView as TextView).text = ad.getCallToAction()
            NativeAdPopulator.populate(context, ad, nativeAdView, lock)
            // The ad is attached after every asset view is set, since attaching registers the
            // views already assigned to the NativeAdView.
            nativeAdView.nativeAd = ad
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
            return nativeAdView
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }


    fun hasNativeAd() = nativeAd != null

    open fun loadAd(activity: Activity) {
        loadAdForContext(activity.applicationContext)
    }

    /**
     * Returns silently while a request is pending, an ad is cached or a view is cached; only the
     * daily limit is reported as a failed request.
     */
    fun loadAdForContext(ctx: Context) {
        AppHelper.verifyPackageName(ctx)
        val context = ctx.applicationContext
        if (loaded) {
            return
        }
        if (hasNativeAd()) {
            return
        }
        if (adView != null) {
            return
        }
        val isDailyLimitReached = isDailyLimitReached(context)
        if (isDailyLimitReached) {
            reportRequestFailed(context)
            return
        }
        try {
            val builder = AdLoader.Builder(context, getAdUnitId(context))
            builder.withAdListener(NativeAdListener(this, context))
            requestAd(context, builder)
            // loaded is set only after requestAd returns. A throw while building leaves it false,
            // and the error reaches the callback as the event prefix, a colon and the message.
            loaded = true
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            loaded = false
            callback?.onAdFailedToLoad(getEventPrefix() + ":" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Loaded ads go to a CallbackAdapter on the application context, and onAdRequested fires
     * before the request is sent.
     */
    fun requestAd(context: Context, builder: AdLoader.Builder) {
        val appContext = context.applicationContext
        builder.forNativeAd(CallbackAdapter(appContext, this))
        val optionsBuilder = NativeAdOptions.Builder()
        optionsBuilder.c = false
        optionsBuilder.a = false
        optionsBuilder.e = mediaAspect
        optionsBuilder.b = 2
        val options = NativeAdOptions(optionsBuilder)
        StringDecoder.decode("", "")
        builder.withNativeAdOptions(options)
        val requestBuilder = AdRequest.Builder()
        callback?.onAdRequested(appContext)
        builder.build().loadAd(requestBuilder.build())
    }

    /**
     * isLargeLayout only matters on the first show after a load; later shows reuse the cached
     * adView whatever the flag.
     */
    fun showAd(ctx: Context?, container: ViewGroup, isLargeLayout: Boolean) {
        if (ctx == null) {
            callback?.onAdShown(false)
            return
        }
        val context = ctx!!.applicationContext
        if (nativeAd == null) {
            callback?.onAdShown(false)
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
            return
        }
        try {
            if (adView == null) {
                val layoutId = if (isLargeLayout) getLargeLayoutId() else getLayoutId()
                adView = inflateNativeAd(context, layoutId, nativeAd!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onAdShown(false)
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", "") + e.message)
            return
        }
        // inflateNativeAd returns null instead of throwing, so missing media content ends here.
        if (adView == null) {
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
            callback?.onAdShown(false)
            return
        }
        try {
            // The target container is emptied so the ad view becomes its only child.
            container.removeAllViews()
            // Detach the cached view from any previous container before reusing it
            val parent = adView!!.parent as ViewGroup?
            parent?.removeAllViews()
            container.addView(adView)
            adView!!.visibility = View.VISIBLE
            callback?.onAdShown(true)
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", ""))
        } catch (e: Exception) {
            callback?.onAdShown(false)
            AdLogger.log(context, getEventPrefix() + StringDecoder.decode("", "") + e.message)
        }
    }
}
