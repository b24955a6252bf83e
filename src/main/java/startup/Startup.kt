/*
 * Start-up steps for a screen: storage is checked first, and only a screen with usable storage
 * becomes CurrentActivity.
 */
package startup

import android.app.Activity
import app.tracker.CurrentActivity
import checks.AppChecks
import prefs.UserPrefs

// A screen opened while the app's storage is unusable closes at once
fun ensureStorageUsable(activity: Activity): Boolean {
    // Returns false after finishing the screen, so callers can stop their setup.
    if (AppChecks.isSharedPrefsAvailable(activity)) return true
    activity.finish()
    return false
}

object StartupHelper {
    @JvmStatic
    fun startup(activity: Activity) {
        if (ensureStorageUsable(activity)) CurrentActivity.activity = activity
    }
}

object StartupHooks {
    @JvmStatic
    fun attach(activity: Activity) {
        // Stored locally, because this long is not stamped for the cloud.
        UserPrefs.setLaunchTimestamp(System.currentTimeMillis())
    }
}
