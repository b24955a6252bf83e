/*
 * Handles ad events on the knowledge detail screen and records the time an ad was closed. When
 * asked to, it also finishes the activity once the ad is over. The activity's finished flag guards
 * both paths, so this listener never calls finish() after it has already set that flag.
 */
package app.callbacks

import ads.init.AdEventListener
import app.adtiming.AdTiming
import app.preferences.AppPreferences
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity

/**
 * Ad listener for the knowledge detail screen; when [finishOnClose] is set the
 * activity is finished once the ad is over.
 */
class DetailCloseCallback(
    @JvmField val activity: KnowledgeDetailActivity,
    @JvmField val finishOnClose: Boolean
) : AdEventListener() {

    override fun onAdDismissed() {
        if (finishOnClose && !activity.finished) {
            activity.finishRequested = false
            activity.finished = true
            activity.finish()
        }
        // The stored preference and the shared AdTiming field each get the close time, and each
        // takes its own clock reading.
        AppPreferences.instance.setLastAdTime(System.currentTimeMillis())
        AdTiming.lastAdCloseTime = System.currentTimeMillis()
    }

    override fun onAdResult(closed: Boolean) {
        if (finishOnClose) {
            activity.finishRequested = closed
            if (!closed && !activity.finished) {
                activity.finished = true
                activity.finish()
            }
        }
        if (closed) {
            StringDecoder.decode("", "")
        }
    }
}
