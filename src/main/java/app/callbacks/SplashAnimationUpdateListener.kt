/*
 * Copies each animation frame's value into the splash progress bar; the animator must produce Int
 * values, or the cast fails.
 */
package app.callbacks

import android.animation.ValueAnimator
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity

class SplashAnimationUpdateListener(val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        activity.binding.progressBar.setProgress((valueAnimator.animatedValue as Int))
    }
}
