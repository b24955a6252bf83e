package app.attribution2

import android.content.Context
import app.tracker.AnalyticsBridge
import common.InstallSource
import installreferrer.ReferrerClient
import installreferrer.ReferrerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import shared.InstallReferrerLog

/**
 * Install referrer callback with an additional content provider lookup.
 *
 * On success, reads the referrer from the client's details bundle and,
 * when a lookup key is set, also queries [ProviderLookup]; any resulting
 * entries are reported via [AnalyticsBridge]. Then unbinds the
 * [ReferrerClient] service connection.
 *
 * State: [client] = referrerClient, [sender] = AttributionSender,
 * [lookupKey] = lookup key passed to [ProviderLookup], [context] = Application context.
 */
internal class AttributionCallback(
	private val client: ReferrerClient,
	private val sender: AttributionSender,
	private val lookupKey: String?,
	private val context: Context
) : ReferrerListener {

	override fun onResult(responseCode: Int) {
		MainScope().launch {
			if (responseCode == 0) {
				withContext(Dispatchers.IO) {
					try {
						val referrerString = client.referrerDetails.bundle.getString("") ?: ""
						val events = JSONArray()

						val attributionType = InstallSource.toSourceType(referrerString)
						if (attributionType != 0) {
							events.put(AttributionSender.buildPayload(attributionType, 0, referrerString))
						}

						if (!lookupKey.isNullOrEmpty()) {
							val providerResult = ProviderLookup()
								.queryProvider(context, lookupKey) ?: ""
							if (InstallSource.isValidSource(providerResult)) {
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

			client.status = 3
			client.serviceConnection?.let {
				InstallReferrerLog.logError("")
				client.context.unbindService(it)
				client.serviceConnection = null
			}
			client.listener = null
		}
	}
}
