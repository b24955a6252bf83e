/*
 * Runs one action chosen by kind against an untyped target. Kind 0 animates the splash progress
 * image for one second and hands completion to a SplashAnimatorListener. Kind 2 runs a
 * SwitchedRunnableN on a new single-thread executor. Kind 3 calls into its target only while that
 * target's N field is false. The default case passes a selector launch failure message to the
 * target's h field.
 */
package app.callbacks

import a1.A_2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import app.dispatch2.SwitchedRunnableN
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import com.inmobi.media.xa_2
import g0.h_2
import n0.c_2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as SplashActivity
                val binding = activity.binding
                // The first animator runs from a dimension resource value down to 0, while the
                // second runs from 0 to 1 at the same time.
                val floatArray = floatArrayOf(activity.resources.getDimension(2131100208), 0.0F)
                val animator1 = ObjectAnimator.ofFloat(binding.progressImage, StringDecoder.i("", ""), *floatArray)
                val animator2 = ObjectAnimator.ofFloat(
                    activity.binding.progressImage,
                    StringDecoder.i("", ""),
                    0.0f,
                    1.0f
                )

                AnimatorSet().apply {
                    playTogether(animator1, animator2)
                    duration = 1000L
                    addListener(SplashAnimatorListener(activity))
                    start()
                }
            }
            1 -> xa_2.b(target as xa_2)
            2 -> {
                // A core size of 0, a maximum of 1 and a zero keep-alive give one worker thread,
                // which ends as soon as the queue is empty.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute(
                    SwitchedRunnableN(target as Context, 7)
                )
            }
            3 -> {
                val aVar = target as A_2
                if (!aVar.N) {
                    aVar.r.c(aVar)
                }
            }
            else -> {
                val fVar = (target as c_2).h
                fVar.a(h_2("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
        }
    }
}
