/*
 * Reports whether the device declares the WebView system feature; without it the answer is false.
 */
package device

import android.content.Context
import android.content.pm.PackageManager

object DeviceChecker {
    // The app shows ads and policies in web views
    @JvmStatic
    fun isSupported(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
}
