// Stand-in for Google Mobile Ads (MobileAds, requests, sizes, errors, listeners, banner views, native ad loader): ads load at once without a network.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object MobileAds {
    /** Set by a test: every later ad load reports [AdRequest.ERROR_CODE_NO_FILL] instead of loading. */
    @JvmField
    var failLoads = false

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null, null)

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        // Reports completion with an empty adapter status map, whereas the SDK lists an entry for
        // each adapter it starts.
        post { listener?.onInitializationComplete(InitializationStatus { emptyMap() }) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String, val cause: AdError?)

class LoadAdError(code: Int, message: String, domain: String, cause: AdError?, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain, cause)

class AdInspectorError(code: Int, message: String, domain: String, cause: AdError?) : AdError(code, message, domain, cause)

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}

class ResponseInfo(val responseId: String?, val mediationAdapterClassName: String? = null)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

interface MediaContent {
    val aspectRatio: Float
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

open class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** A full-screen ad: [show] reports it shown, counted and closed, in that order, on the main thread. */
abstract class FullScreenAd(val adUnitId: String) {
    private var callback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null
    private var immersive = false
    val responseInfo = ResponseInfo(null)

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun setImmersiveMode(on: Boolean) {
        immersive = on
    }

    /**
     * Starts no activity and never calls the paid event listener, whereas the SDK shows the ad in
     * its own activity and reports dismissal only when the user closes it.
     */
    fun show(activity: Activity) {
        MobileAds.post {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            callback?.onAdDismissedFullScreenContent()
        }
    }
}

class AdSize(val width: Int, val height: Int) {
    var isAnchoredAdaptive = false

    fun getWidthInPixels(context: Context) = dpToPixels(context, width)
    fun getHeightInPixels(context: Context) = dpToPixels(context, height)
    private fun dpToPixels(context: Context, dp: Int) = if (dp < 0) dp else (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val INVALID = AdSize(0, 0)
    }
}

open class BaseAdView(context: Context) : FrameLayout(context) {
    private var unitId: String? = null
    private var size: AdSize? = null
    private var listener: AdListener? = null
    private var paidListener: OnPaidEventListener? = null
    private var destroyed = false

    fun setAdUnitId(id: String) {
        unitId = id
    }

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /**
     * Loads even with no ad size or unit id set, unlike the SDK, which throws
     * IllegalStateException. It also reports an impression at once, whether or not the view is on
     * screen.
     */
    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (destroyed) return@post
            val adListener = listener ?: return@post
            if (MobileAds.failLoads) adListener.onAdFailedToLoad(MobileAds.noFill()) else {
                adListener.onAdLoaded()
                adListener.onAdImpression()
            }
        }
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}

class AdView(context: Context) : BaseAdView(context)

class AdActivity : Activity()

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (MobileAds.failLoads) builder.adListener?.onAdFailedToLoad(MobileAds.noFill())
            else builder.nativeListener?.onNativeAdLoaded(NativeAd(builder.adListener))
        }
    }

    class Builder(val context: Context, val adUnitId: String) {
        internal var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null
        internal var options: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = apply { this.options = options }
        fun build() = AdLoader(this)
    }
}
