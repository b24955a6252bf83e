package app.callbacks

import app.ads2.AdsSettings
import app.ads2.SignInProviderA
import app.ads2.SignInProviderB
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SplashAdCoroutine(val activity: SplashActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show the first ready ad source; the last one is used without a readiness check
        val googleLoader = AdsSettings.instance
        if (googleLoader.isReady) {
            googleLoader.show2(activity)
        } else {
            val metaLoader = SignInProviderA
            if (metaLoader.isReady) {
                metaLoader.show2(activity)
            } else {
                SignInProviderB.show2(activity)
            }
        }
        activity.resumeDeferred = true
    }
}
