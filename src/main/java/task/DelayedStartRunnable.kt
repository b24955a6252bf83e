/*
 * When run, plays the loading screen's cached Lottie view; if that view is missing or of another
 * type, the as? cast makes run do nothing.
 */
package task

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.AdLoadingActivity
import com.airbnb.lottie.LottieAnimationView

// Starts the loading animation once the screen has settled
class DelayedStartRunnable(val activity: AdLoadingActivity, val kind: Int) : Runnable {
    override fun run() {
        (activity.findCachedView(R.id.ad_loading_view) as? LottieAnimationView)?.playAnimation()
    }
}
