/*
 * Likes and unlikes reach both RateDisplay and the listener. A cancel goes only to RateDisplay, as
 * zero stars, while dismissal and errors go only to the listener.
 */
package tracking

import android.app.Activity
import app.rate.RateDisplay
import rating.listener.RateListener

// What the rate dialog reports: the stars chosen go to the listener and, with the prompt's reason, to analytics
class RateTracker(val activity: Activity, val reason: String, val listener: RateListener) {
    fun logEvent(category: String, action: String, label: String) = listener.onEvent(category, action, label)

    fun onLike(stars: Int) {
        RateDisplay.sendRateEvent(stars, activity, reason)
        listener.onPositive(stars)
    }

    fun onUnlike(stars: Int) {
        RateDisplay.sendRateEvent(stars, activity, reason)
        listener.onNegative(stars)
    }

    /**
     * Zero stars marks a cancel, and the listener hears nothing here.
     */
    fun onCancel() = RateDisplay.sendRateEvent(0, activity, reason)

    fun onDismiss() = listener.onClosed()

    fun onException(e: Exception) = listener.onError(e)
}
