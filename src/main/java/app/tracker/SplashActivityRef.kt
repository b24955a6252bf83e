/*
 * Keeps a lazy value from StateHolderProvider and a nullable SplashActivity reference in one
 * singleton, exposed through the companion as holder.
 */
package app.tracker

import app.dispatch2.StateHolderProvider
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity

interface SplashActivityRef {
    object SplashActivityHolder {
        @JvmField
        val lazySplash = lazy(StateHolderProvider(6))

        @JvmField
        var splashActivity: SplashActivity? = null
    }

    companion object {
        val holder = SplashActivityHolder
    }
}
