package compat

import android.app.Activity
import android.app.AlertDialog
import android.os.Build

object VersionCheck {
    // The Android release as major.minor, e.g. 8.1
    @JvmStatic
    fun currentVersion(): Float =
        Build.VERSION.RELEASE.split('.').take(2).joinToString(".").toFloatOrNull() ?: Build.VERSION.SDK_INT.toFloat()

    @JvmStatic
    fun showUpgradeDialog(activity: Activity, version: String) {
        AlertDialog.Builder(activity)
            .setMessage(version)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}
