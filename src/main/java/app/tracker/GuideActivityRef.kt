/*
 * Keeps a lazy value from LazyStartupSupplierTwo and a nullable GuideLanguageActivity reference in
 * one singleton, reached through the companion's holder property.
 */
package app.tracker

import app.callbacks.LazyStartupSupplierTwo
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity

interface GuideActivityRef {
    object GuideActivityHolder {
        @JvmField
        val lazyGuide =
            lazy(LazyStartupSupplierTwo(6))

        @JvmField
        var guideActivity: GuideLanguageActivity? = null
    }

    companion object {
        val holder = GuideActivityHolder
    }
}
