package app.attribution2

import android.os.Handler
import android.os.Looper
import app.startup.StringDecoder
import app.tracker.AnalyticsBridge
import org.json.JSONArray
import org.json.JSONObject

/**
 * Attribution data sender.
 *
 * Sends install/referrer attribution entries to [endpoint] through
 * [AnalyticsBridge].
 *
 * For delay > 0, uses [Handler.postDelayed] with [DelayedReport];
 * otherwise sends immediately on the current thread.
 *
 * State: [endpoint] from [StringDecoder.i].
 */
internal class AttributionSender {

	val endpoint: String = StringDecoder.i("", "")

	fun send(sourceType: Int, referrer: String, callbackVariant: Int, delayMs: Long = 2500L) {
		if (sourceType == 0) return

		if (delayMs <= 0) {
			AnalyticsBridge.dispatchEvent(
				endpoint,
				JSONArray().put(buildPayload(sourceType, callbackVariant, referrer)).toString()
			)
		} else {
			Handler(Looper.getMainLooper()).postDelayed(
				DelayedReport(this, sourceType, referrer, callbackVariant),
				delayMs
			)
		}
	}

	companion object {
		/**
		 * Builds JSON attribution payload with source type, referrer string,
		 * and callback variant.
		 */
		fun buildPayload(sourceType: Int, variant: Int, referrer: String): JSONObject =
			JSONObject().apply {
				put(StringDecoder.i("", ""), sourceType)
				put(StringDecoder.i("", ""), referrer)
				put(StringDecoder.i("", ""), variant)
			}
	}
}
