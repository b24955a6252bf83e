package app.callbacks

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SplashLaunchTask(val activity: SplashActivity, val continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SplashActivity.navigateNext(activity)
    }
}
