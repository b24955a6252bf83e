/*
 * Waits 300 ms, then asks AppOpenAds to show its ad on the loading activity; the delay suspends
 * the coroutine rather than blocking the thread.
 */
package app.callbacks

import app.ads2.AppOpenAds
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class ShowNormalOpenAdCoroutine(
    val activity: OpenAdLoadingActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        AppOpenAds.instance.showAd(activity)
    }
}
