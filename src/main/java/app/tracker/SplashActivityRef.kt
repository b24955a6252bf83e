package app.tracker

import app.analytics.Analytics
import app.dispatch2.SwitchedProviderF
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity

interface SplashActivityRef {
    object SplashActivityHolder {
        @JvmField
        val lazySplash = Analytics.lazy(SwitchedProviderF(6))

        @JvmField
        var splashActivity: SplashActivity? = null
    }

    companion object {
        val holder = SplashActivityHolder
    }
}
