/*
 * Sends a named event to Analytics with the app context and null as the last argument.
 */
package tracking

import analytics.Analytics
import core.AppContextHolder

object EventTracker {
    @JvmField
    val instance = this

    fun logEvent(event: String) = Analytics.trackEvent(AppContextHolder.context, event, null)
}
