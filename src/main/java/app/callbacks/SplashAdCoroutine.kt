/*
 * Serves as a coroutine body for the splash screen. It shows the first ad source that reports
 * ready, in a fixed order, and then sets the activity's resumeDeferred flag.
 */
package app.callbacks

import app.ads2.GoogleAdChain
import app.ads2.MetaAdChain
import app.ads2.EuAdChain
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SplashAdCoroutine(val activity: SplashActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show the first ready ad source; the last one is used without a readiness check
        val googleLoader = GoogleAdChain.instance
        if (googleLoader.isReady) {
            googleLoader.show(activity)
        } else {
            val metaLoader = MetaAdChain
            if (metaLoader.isReady) {
                metaLoader.show(activity)
            } else {
                EuAdChain.show(activity)
            }
        }
        // The flag is set after whichever show call ran, whichever source was used.
        activity.resumeDeferred = true
    }
}
