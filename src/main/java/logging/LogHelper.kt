/*
 * Gives a fixed tag name and writes debug messages under "LogHelper".
 */
package logging

import android.util.Log

object LogHelper {
    @JvmStatic
    fun tag() = "AppOpenAd"

    @JvmStatic
    fun log(message: String) {
        Log.d("LogHelper", message)
    }
}
