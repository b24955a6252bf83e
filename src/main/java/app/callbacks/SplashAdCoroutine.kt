package app.callbacks

import app.ads2.AdsSettings
import app.ads2.SignInProviderA
import app.ads2.SignInProviderB
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope

class SplashAdCoroutine(val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show the first ready ad source; the last one is used without a readiness check
        val googleLoader = AdsSettings.loader
        if (googleLoader.isReady()) {
            googleLoader.show(activity)
        } else {
            val metaLoader = SignInProviderA.loader
            if (metaLoader.isReady()) {
                metaLoader.show(activity)
            } else {
                SignInProviderB.loader.show(activity)
            }
        }
        activity.resumeDeferred = true
    }
}
