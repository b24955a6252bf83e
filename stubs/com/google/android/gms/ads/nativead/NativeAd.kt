// Stand-in for Google Mobile Ads' native ads (NativeAd, NativeAdView, MediaView, NativeAdOptions): an ad with empty texts that reports its impression once shown.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(private val listener: AdListener?) {
    private var paidListener: OnPaidEventListener? = null
    private var shown = false
    private var destroyed = false

    fun getHeadline(): String = ""
    fun getBody(): String = ""
    fun getCallToAction(): String = ""
    /**
     * A fixed 16:9 ratio, whatever the request's options say.
     */
    fun getMediaContent(): MediaContent = object : MediaContent {
        override val aspectRatio = 16f / 9f
    }
    fun getResponseInfo() = ResponseInfo(null)

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun destroy() {
        destroyed = true
    }

    internal fun recordImpression() {
        if (shown || destroyed) return
        shown = true
        MobileAds.post { listener?.onAdImpression() }
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var nativeAd: NativeAd? = null
        set(value) {
            field = value
            // Counts the impression as soon as the ad is set, visible or not, whereas the SDK
            // waits until the view is on screen.
            value?.recordImpression()
        }
}

class MediaView(context: Context) : FrameLayout(context) {
    private var content: MediaContent? = null

    fun setMediaContent(content: MediaContent?) {
        this.content = content
    }
}

/** Options of a native ad request, kept as the caller sets them on the builder (e: media aspect ratio). */
class NativeAdOptions(val builder: Builder) {
    class Builder {
        @JvmField var a = false
        @JvmField var b = 1
        @JvmField var c = false
        @JvmField var e = 1
    }
}
