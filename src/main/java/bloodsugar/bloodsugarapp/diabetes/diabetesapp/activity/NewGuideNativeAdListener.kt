/*
 * When the native ad loads, looks up the ad container inside the guide screen's content view and
 * has NewGuideActivity bind the ad into it.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import ads.init.AdEventListener
import android.content.Context
import android.view.View
import android.view.ViewGroup

class NewGuideNativeAdListener(
    private val activity: NewGuideActivity,
    private val contentView: View
) : AdEventListener() {
    override fun onAdLoaded(context: Context) {
        val view: View = contentView.findViewById(2131296609)
        NewGuideActivity.bindNativeAd(activity, view as ViewGroup)
    }
}
