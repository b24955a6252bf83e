/*
 * Coroutine body that moves the splash screen on to its next page through
 * SplashActivity.navigateNext, with no delay of its own.
 */
package app.callbacks

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class GoToNextPageCoroutine(
    val activity: SplashActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SplashActivity.navigateNext(this.activity)
    }
}
