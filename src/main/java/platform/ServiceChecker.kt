/*
 * Looks up Google Play services' package info on the device, or returns null when it is not
 * installed.
 */
package platform

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object ServiceChecker {
    // Google Play services as installed on the device, or null
    @JvmStatic
    fun resolve(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
    } catch (e: PackageManager.NameNotFoundException) {
        // NameNotFoundException means the package is absent, and the method returns null instead
        // of throwing.
        null
    }
}
