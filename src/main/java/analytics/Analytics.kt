/*
 * Thin wrapper over Firebase Analytics for events and screen views, plus app version and device
 * text for reports.
 */
package analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    @JvmStatic
    var handler: Any? = null

    // One event with one text parameter
    @JvmStatic
    fun log(context: Context?, event: String, param: String, value: String) {
        // A null context drops the event without logging it.
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply { putString(param, value) })
    }

    @JvmStatic
    fun trackPage(context: Context, page: String) {
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", Bundle().apply { putString("screen_name", page) })
    }

    @JvmStatic
    fun trackEvent(context: Context, event: String, value: String?) {
        // A null value logs the event with no parameters at all.
        FirebaseAnalytics.getInstance(context).logEvent(event, value?.let { Bundle().apply { putString("value", it) } })
    }

    /**
     * A missing versionName becomes an empty string.
     */
    @JvmStatic
    fun getVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Maker "M", model "X" and version "1.0" give "M X, 1.0".
     */
    @JvmStatic
    fun describe(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}, ${getVersion(context)}"
}
