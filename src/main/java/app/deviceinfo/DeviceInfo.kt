/*
 * Keeps a shared JSON params object, a ready flag and a ready listener as mutable global state.
 * getAndroidId reads the device's ANDROID_ID and turns a null setting into an empty string.
 */
package app.deviceinfo

import android.content.Context
import android.provider.Settings
import org.json.JSONObject

// Device details gathered at start for the attribution report
object DeviceInfo {
    @JvmField
    val params = JSONObject()

    @JvmField
    var notifyOnReady = false

    @JvmField
    var readyListener: (() -> Unit)? = null

    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
