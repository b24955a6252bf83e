/*
 * Writes messages to the error log under one fixed tag.
 */
package shared

import android.util.Log

object InstallReferrerLog {
    @JvmStatic
    fun logError(message: String) {
        Log.e("InstallReferrer", message)
    }
}
