/*
 * Writes debug messages to Logcat under the tag "DebugLog".
 */
package log

import android.util.Log

object DebugLog {
    @JvmStatic
    fun logd(message: String) {
        Log.d("DebugLog", message)
    }
}
