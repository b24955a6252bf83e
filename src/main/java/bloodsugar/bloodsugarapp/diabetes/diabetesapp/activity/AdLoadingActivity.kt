/*
 * Shows an ad loading screen that back presses cannot dismiss: initViews posts a runnable to the
 * Lottie view after 700 ms and sets the label, finding both views through an id-keyed cache.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import base.BaseActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.airbnb.lottie.LottieAnimationView
import task.DelayedStartRunnable
import text.TextFormatter

class AdLoadingActivity : BaseActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading_ad
    }

    override fun initViews(bundle: Bundle?) {

        // A missing or wrong-typed view throws here, and the catch prints it instead of crashing
        // the screen.
        try {
            (findCachedView(R.id.ad_loading_view) as LottieAnimationView).postDelayed(DelayedStartRunnable(this, INITIAL_VALUE), 700L)

            (findCachedView(R.id.tv_loadingads) as AppCompatTextView).text =
                getString(R.string.loading_ads) + TextFormatter.concat("", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    // Back presses are ignored while the ad is loading.
    override fun onBackPressed() {
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        // On a miss the view is looked up and cached only if found, so a null result is looked up
        // again on the next call.
        viewCache[id] ?: return findViewById<View>(id)?.also { viewCache[id] = it }
        return viewCache[id]
    }

}
