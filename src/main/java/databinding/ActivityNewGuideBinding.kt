/*
 * Binding for the guide screen. bind casts the root to FrameLayout and looks up each child by id.
 * A missing id returns null, which fails at bind because the Kotlin constructor's non-null
 * parameters reject it. A view of another type fails the cast there as well.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

class ActivityNewGuideBinding(
    private val rootView: FrameLayout,
    @JvmField val bannerViewPager: BannerViewPager,
    @JvmField val indicatorView: IndicatorView,
    @JvmField val btnNext: TextView,
    @JvmField val ivArrow: ImageView,
    @JvmField val ivSkip: TextView,
    @JvmField val ivClose: ImageView,
    @JvmField val tvTip: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Arguments are positional, so their order must follow the constructor's order.
         */
        @JvmStatic
        fun bind(view: View) = ActivityNewGuideBinding(
            view as FrameLayout, view.findViewById(R.id.banner_view_pager), view.findViewById(R.id.indicator_view),
            view.findViewById(R.id.btn_next), view.findViewById(R.id.iv_arrow_next), view.findViewById(R.id.iv_skip),
            view.findViewById(R.id.iv_close), view.findViewById(R.id.tv_tip),
        )
    }
}
