package app.ads4

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdPopulator {
    // Shows the ad's icon, or hides the icon view when the ad has none
    @JvmStatic
    fun populate(context: Context, ad: NativeAd, view: NativeAdView, lock: Any) {
        synchronized(lock) {
            val iconView = view.iconView as? ImageView ?: return
            val icon = ad.icon?.drawable
            iconView.setImageDrawable(icon)
            iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        }
    }
}
