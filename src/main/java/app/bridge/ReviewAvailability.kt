package app.bridge

import android.app.Activity
import android.content.pm.PackageManager
import helpers.Preconditions2

object ReviewAvailability {
    /** The in-app review needs the store app; without it the review is skipped. */
    fun shouldSkipReview(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(Preconditions2.STORE_PACKAGE, 0)
        false
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }
}
