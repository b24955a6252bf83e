/*
 * Shows or hides a native ad view's body and call-to-action based on the ad's assets, while
 * holding the caller's lock.
 */
package app.ads4

import android.content.Context
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdPopulator {
    // Asset views the ad leaves empty keep their place but show nothing
    @JvmStatic
    fun populate(context: Context, ad: NativeAd, view: NativeAdView, lock: Any) {
        synchronized(lock) {
            // Views the layout didn't register are null and skipped; a null or empty asset hides
            // its view.
            view.bodyView?.visibility = if (ad.getBody().isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            view.callToActionView?.visibility = if (ad.getCallToAction().isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }
}
