package app.bridge

import android.app.Activity
import android.content.pm.PackageManager
import helpers.StoreReview

object ReviewAvailability {
    /** The in-app review needs the store app; without it the review is skipped. */
    fun shouldSkipReview(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(StoreReview.STORE_PACKAGE, 0)
        false
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }
}
