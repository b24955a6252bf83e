/*
 * Holds the language guide screen's views. It has no bind factory, so whoever builds it supplies
 * every view already found.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

class GuideLanguageBinding(
    @JvmField val guideCard: CardView,
    @JvmField val adContainer: FrameLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val startButton: View,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val selectedLayout: ConstraintLayout,
    @JvmField val nextButton: AppCompatImageView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val languageList: RecyclerView,
    @JvmField val titleView: TextView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val subtitleText: AppCompatTextView,
    @JvmField val spaceView: View,
) : ViewBinding {
    /**
     * The root is rootLayout, not guideCard, the first parameter, unlike the bindings that take
     * their root first.
     */
    override fun getRoot(): View = rootLayout
}
