package app.attribution2

import app.tracker.AnalyticsBridge
import org.json.JSONArray

/**
 * Runnable posted by [AttributionSender.send] that reports a single
 * attribution entry once the delay has passed.
 *
 * State: [owner] = AttributionSender, [source] = sourceType,
 * [referrer], [type] = callback variant.
 */
internal class DelayedReport(
	private val owner: AttributionSender,
	private val source: Int,
	private val referrer: String,
	private val type: Int
) : Runnable {
	override fun run() {
		AnalyticsBridge.dispatchEvent(
			owner.endpoint,
			JSONArray().put(AttributionSender.buildPayload(source, type, referrer)).toString()
		)
	}
}
