package app.attribution2

import app.tracker.AnalyticsBridge
import org.json.JSONArray

/**
 * Runnable posted by [AttributionSender.send] that reports a single
 * attribution entry once the delay has passed.
 *
 * State: [sender] = AttributionSender, [sourceType] = sourceType,
 * [referrer], [variant] = callback variant.
 */
internal class DelayedReport(
	private val sender: AttributionSender,
	private val sourceType: Int,
	private val referrer: String,
	private val variant: Int
) : Runnable {
	override fun run() {
		AnalyticsBridge.dispatchEvent(
			sender.endpoint,
			JSONArray().put(AttributionSender.buildPayload(sourceType, variant, referrer)).toString()
		)
	}
}
