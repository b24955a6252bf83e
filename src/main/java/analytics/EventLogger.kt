/*
 * Logs a bare event name through Analytics, with no value parameter.
 */
package analytics

import android.content.Context

object EventLogger {
    @JvmStatic
    fun logEvent(context: Context, event: String) = Analytics.trackEvent(context, event, null)
}
