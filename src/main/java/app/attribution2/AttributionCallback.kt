package app.attribution2

import android.content.Context
import app.tracker.AnalyticsBridge
import common.ExceptionSuppressor
import installreferrer.ReferrerClient
import installreferrer.ReferrerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import shared.SerializableState

/**
 * Install referrer callback with an additional content provider lookup.
 *
 * On success, reads the referrer from the client's details bundle and,
 * when a lookup key is set, also queries [ProviderLookup]; any resulting
 * entries are reported via [AnalyticsBridge]. Then unbinds the
 * [ReferrerClient] service connection.
 *
 * State: [state] = referrerClient, [sender] = AttributionSender,
 * [referrer] = lookup key passed to [ProviderLookup], [context] = Application context.
 */
internal class AttributionCallback(
	private val state: ReferrerClient,
	private val sender: AttributionSender,
	private val referrer: String?,
	private val context: Context
) : ReferrerListener {

	override fun onResult(responseCode: Int) {
		MainScope().launch {
			if (responseCode == 0) {
				withContext(Dispatchers.IO) {
					try {
						val referrerString = state.referrerDetails.bundle.getString("") ?: ""
						val events = JSONArray()

						val attributionType = ExceptionSuppressor.toSourceType(referrerString)
						if (attributionType != 0) {
//                        点１
							events.put(AttributionSender.buildPayload(attributionType, 0, referrerString))
						}

						if (!referrer.isNullOrEmpty()) {
							val providerResult = ProviderLookup()
								.queryProvider(context, referrer) ?: ""
							if (ExceptionSuppressor.isValidSource(providerResult)) {
//                            点２
								events.put(AttributionSender.buildPayload(3, 1, providerResult))
							}
						}

						if (events.length() > 0) {
							AnalyticsBridge.dispatchEvent(sender.endpoint, events.toString())
						}
					} catch (t: Throwable) {
						t.printStackTrace()
					}
				}
			}

			state.status = 3
			state.serviceConnection?.let {
				SerializableState.logError("")
				state.context.unbindService(it)
				state.serviceConnection = null
			}
			state.listener = null
		}
	}
}
