/*
 * Reads this app's own package info to get its version name, which may be null, and its legacy
 * integer version code.
 */
package info

import android.content.Context

object AppInfo {
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
