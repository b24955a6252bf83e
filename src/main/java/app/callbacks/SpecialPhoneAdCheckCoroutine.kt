/*
 * Waits 2.5 s on one manufacturer and 1 s on all others, then starts SplashAdCoroutine on the
 * activity's lifecycle scope, but only if the splash screen still has window focus.
 */
package app.callbacks

import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.coroutines.Continuation

class SpecialPhoneAdCheckCoroutine(
    val activity: SplashActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Locale.ROOT keeps the lowercase result the same whatever the device language is.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Some manufacturers get a longer wait before the ad is shown
        if (manufacturer == (StringDecoder.i("", ""))) {
            delay(2500L)
        } else {
            delay(1000L)
        }
        // Without window focus, no ad coroutine is started at all.
        if (this.activity.hasWindowFocus) {
            this.activity.lifecycleScope.i(SplashAdCoroutine(this.activity, null))
        }
    }
}
