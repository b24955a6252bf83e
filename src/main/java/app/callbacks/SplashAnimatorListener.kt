/*
 * Chains a pulse onto the splash screen. When the first animation ends, two animators on the
 * progress image run together for one second, each moving from 1.0 to 1.25 and back to 1.0.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity

class SplashAnimatorListener(val activity: SplashActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        val binding = activity.getBinding()
        val animator1 = ObjectAnimator.ofFloat(
            binding.progressImage,
            StringDecoder.decode("", ""),
            *floatArrayOf(1.0f, 1.25f, 1.0f)
        )
        val binding2 = activity.getBinding()
        val animator2 = ObjectAnimator.ofFloat(
            binding2.progressImage,
            StringDecoder.decode("", ""),
            *floatArrayOf(1.0f, 1.25f, 1.0f)
        )
        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        // The 1000 ms duration applies to both child animators, because AnimatorSet.setDuration
        // overrides their own durations.
        set.setDuration(1000)
        set.start()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
