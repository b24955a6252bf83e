/*
 * Provides the base for native ads shown by the interstitial activity: both layouts are fixed to
 * one small-banner layout, the media aspect is set at construction, and the activity notifies
 * listener when the ad closes.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial

import ads.init.AdEventListener
import app.ads3.NativeAdSlot
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

abstract class NativeInterstitialSlot : NativeAdSlot() {

    var listener: AdEventListener? = null

    init {
        this.mediaAspect = 3
    }

    final override fun getLayoutId(): Int =
        R.layout.native_ad_small_banner_ver_3

    final override fun getLargeLayoutId(): Int =
        R.layout.native_ad_small_banner_ver_3
}
