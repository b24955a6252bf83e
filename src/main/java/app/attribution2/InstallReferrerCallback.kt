package app.attribution2

import android.content.Context
import installreferrer.ReferrerClient
import installreferrer.ReferrerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.InstallReferrerLog

/**
 * Simple install referrer callback.
 *
 * On success, stores the referrer string via
 * [InstallTracker.saveReferrer]. Then unbinds the [ReferrerClient]
 * service connection.
 *
 * State: [client] = referrerClient, [context] = Application context.
 */
internal class InstallReferrerCallback(
	private val client: ReferrerClient,
	private val context: Context
) : ReferrerListener {

	override fun onResult(responseCode: Int) {
		MainScope().launch {
			if (responseCode == 0) {
				withContext(Dispatchers.IO) {
					try {
						InstallTracker.saveReferrer(
							context,
							client.referrerDetails.bundle.getString("install_referrer") ?: ""
						)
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
