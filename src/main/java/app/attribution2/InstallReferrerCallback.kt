package app.attribution2

import android.content.Context
import installreferrer.ReferrerClient
import installreferrer.ReferrerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.SerializableState

/**
 * Simple install referrer callback.
 *
 * On success, stores the referrer string via
 * [InstallTracker.saveReferrer]. Then unbinds the [ReferrerClient]
 * service connection.
 *
 * State: [state] = referrerClient, [context] = Application context.
 */
internal class InstallReferrerCallback(
	private val state: ReferrerClient,
	private val context: Context
) : ReferrerListener {

	override fun onResult(responseCode: Int) {
		MainScope().launch {
			if (responseCode == 0) {
				withContext(Dispatchers.IO) {
					try {
						InstallTracker.saveReferrer(
							context,
							state.referrerDetails.bundle.getString("install_referrer") ?: ""
						)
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
