/*
 * Reads the Android release as major.minor, so 12.1.0 gives 12.1, falling back to the SDK level.
 * The upgrade dialog cannot be cancelled, and its OK button closes the activity.
 */
package compat

import android.app.Activity
import android.os.Build
import androidx.appcompat.app.AlertDialog

object VersionCheck {
    @JvmStatic
    fun currentVersion(): Float =
        Build.VERSION.RELEASE.split('.').take(2).joinToString(".").toFloatOrNull() ?: Build.VERSION.SDK_INT.toFloat()

    @JvmStatic
    fun showUpgradeDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}
