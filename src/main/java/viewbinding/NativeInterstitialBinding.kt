/*
 * A view binding for the native interstitial layout, which bind builds from a FrameLayout root.
 */
package viewbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

class NativeInterstitialBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val statusBar: View,
    @JvmField val uCloseBtn: FrameLayout,
    @JvmField val countdownText: TextView,
    @JvmField val closeButton: ImageView,
    @JvmField val adContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root must be a FrameLayout, or the cast throws. A missing id yields a null, which
         * Kotlin's parameter check rejects with a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = NativeInterstitialBinding(
            view as FrameLayout, view.findViewById(R.id.status_bar), view.findViewById(R.id.u_close_btn),
            view.findViewById(R.id.tv_countdown), view.findViewById(R.id.iv_close), view.findViewById(R.id.ad_container),
        )
    }
}
