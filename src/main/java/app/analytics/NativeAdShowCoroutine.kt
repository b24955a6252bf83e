/*
 * Shows the loaded native ad in the interstitial activity and holds back the close button behind a
 * countdown. The coroutine class only delegates to the extension function. That function renders
 * the ad from slot() when present and launches a lifecycle-bound loop that ticks once per second.
 * The loop then reveals the close button and a throttled click listener. A synchronous failure
 * reports onAdShown(false) to the slot's callback.
 */
package app.analytics

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.ClosureHandler
import app.startup.StringDecoder
import launchers.CoroutineLaunchers
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeAdShowCoroutine(val activity: NativeInterstitialActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showNativeAdWhenLoaded()
}

fun NativeInterstitialActivity.showNativeAdWhenLoaded() {
        try {
            // When slot() returns null no ad is rendered, but the countdown still runs.
            slot()?.let { ad ->
                val adContainer = binding.adContainer
                StringDecoder.decode("", "")
                ad.showAd(this@showNativeAdWhenLoaded, adContainer, false)
            }

            // Counts down five seconds before the close button is shown
            var countDown = 5
            val adBinding = binding
            adBinding.countdownText.text = countDown.toString()

            // Tied to the activity's lifecycle, so the loop stops if the activity is destroyed.
            lifecycleScope.launch {
                // Starting at 5, the text reads 5, 4, 3, 2, 1, 0 over about five seconds.
                while (countDown > 0) {
                    delay(1000L)
                    countDown--
                    adBinding.countdownText.text = countDown.toString()
                }
                adBinding.countdownText.visibility = View.GONE
                adBinding.closeButton.visibility = View.VISIBLE
                // Clicks on the root view are throttled to one per 600 ms.
                CoroutineLaunchers.setThrottledClickListener(adBinding.rootView, 600L, ClosureHandler(this@showNativeAdWhenLoaded, 3))
            }

        } catch (e: Exception) {
            e.printStackTrace()
            slot()?.callback?.onAdShown(false)
        }
    }
