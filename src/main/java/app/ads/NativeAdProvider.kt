/*
 * Provides a singleton native ad slot on the media layout whose events go to one optional
 * adListener. getAdUnitId picks a server or default unit id as FullAdProvider does, and
 * showMediaView shows the ad, stretches a MediaView at the first position of the content area, and
 * marks the slot as shown.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callbacks.OpenAdLoadingCallback
import ads.init.AdEventListener
import app.adunits.AdUnitIds
import app.ads3.NativeAdSlot
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils
import com.google.android.gms.ads.nativead.MediaView

@SuppressLint("StaticFieldLeak")
object NativeAdProvider : NativeAdSlot() {

    /**
     * Only one listener is held; assigning a new one replaces the old, and while it is null every
     * event is discarded.
     */
    var adListener: OpenAdLoadingCallback? = null
    /**
     * Set by showMediaView; nothing in this object clears it.
     */
    var isShown: Boolean = false

    init {
        callback = object : AdEventListener() {
            override fun onAdClosed() {
                adListener?.onAdClosed()
            }

            // Unlike FullAdProvider, clicks are forwarded too.
            override fun onAdClicked() {
                adListener?.onAdClicked()
            }

            override fun onAdShown(loading: Boolean) {
                adListener?.onAdShown(loading)
            }

            override fun onAdFailedToLoad(message: String) {
                adListener?.onAdFailedToLoad(message)
            }

            override fun onAdLoaded(context: Context) {
                adListener?.onAdLoaded(context)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.media_native_ad_layout
    override fun getLargeLayoutId(): Int = R.layout.media_native_ad_layout
    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getAdUnitId(context: Context): String {
        // Ad-free users get an empty unit id; otherwise the first decoded server id, or
        // nativeDefaultId when there are none.
        return if (LifecycleScopes.isAdFree(context)) {
            ""
        } else {
            val unitIdsKey = AdUnitIds.unitIdsKey()
            val serverIds = StringDecoder.decodeMap(context, unitIdsKey, AdUnitIds.nativeServerKey)
            if (serverIds.isNotEmpty()) CollectionUtils.first(serverIds.values) as String
            else AdUnitIds.nativeDefaultId
        }
    }

    /**
     * Shows the ad and stretches a leading [MediaView] to fill its container.
     */
    fun showMediaView(activity: Activity, container: ViewGroup) {
        showAd(activity, container, false)
        try {
            val content = container.findViewById<LinearLayout>(R.id.ad_content)
            if (content.childCount > 0) {
                val mediaView = content.getChildAt(0)
                if (mediaView is MediaView) {
                    // A missing ad_content view, missing LayoutParams or a non-LinearLayout params
                    // type all throw inside this try, are caught below and only printed, leaving
                    // the layout unchanged.
                    val inner = mediaView.layoutParams ?: throw NullPointerException(
                        StringDecoder.decode("", "")
                    )
                    val params = inner as LinearLayout.LayoutParams
                    // -1 is MATCH_PARENT, so the media view fills ad_content in both directions.
                    params.width = -1
                    params.height = -1
                    mediaView.layoutParams = params
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        // Set even when resizing failed, since showAd already ran above.
        isShown = true
    }
}
