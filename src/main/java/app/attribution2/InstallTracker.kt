/*
 * Keeps install attribution state in one process-wide object. newTracking starts the Firebase ID
 * lookups, which finish asynchronously in their listeners, then collects device info on a new
 * thread. saveReferrer stores the referrer, reports its source type at once and updates
 * sourceType. Preferences and the editor are cached after their first use.
 */
package app.attribution2

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.DeviceInfoCollector
import app.dispatch2.CallbackFunction
import app.dispatch2.InstallationIdSaver
import app.startup.StringDecoder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import common.InstallSource
import kotlin.concurrent.thread

/**
 * Central install & referrer tracking.
 *
 * Retrieves the Firebase Installation ID and App Instance ID via
 * [newTracking], stores and manages install referrer data in
 * SharedPreferences, and maintains the current source type from
 * referrer string analysis ([referrer], [referrerUrl]).
 *
 * State: [prefs], [prefsEditor] for preference access,
 * [attributionSender] for reporting, [sourceType], [referrer],
 * [referrerUrl] for current referrer state.
 */
internal object InstallTracker {

	/**
	 * Set on the first getPreferences call, so later context arguments are ignored.
	 */
	private var prefs: SharedPreferences? = null
	private var prefsEditor: SharedPreferences.Editor? = null

	private val sourceMarker: String = StringDecoder.i("", "")
	val attributionSender: Lazy<AttributionSender> =
		lazy { AttributionSender() }

	/**
	 * Stays -1 until saveReferrer runs; once it is 3, saveReferrer never changes it.
	 */
	var sourceType = -1
	var referrer = ""
	var referrerUrl = ""
	val storedReferrer: String = ""
	private val primaryHint: String = ""

	fun newTracking(context: Context) {
		val startTime = System.currentTimeMillis()

		try {
			try {
				// Each Firebase call has its own try, so if one fails the other still starts.
				FirebaseInstallations.getInstance().id
					.addOnCompleteListener(InstallationIdListener(InstallationIdSaver(1)))
			} catch (e: Exception) {
				e.printStackTrace()
			}

			try {
				FirebaseAnalytics.getInstance(context).appInstanceId
					.addOnCompleteListener(
						AppInstanceIdListener(CallbackFunction(3))
					)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// startTime is taken before the Firebase calls, and the thread lets newTracking return
		// without waiting.
		thread { DeviceInfoCollector(context, startTime).invoke() }
	}

	fun saveReferrer(context: Context, referrer: String) {
		// An empty referrer is replaced by a decoded default here, but the lines below still use
		// the raw argument.
		InstallTracker.referrer = referrer.ifEmpty { StringDecoder.i("", "") }
		editor(context).putString(StringDecoder.i("", ""), InstallTracker.referrer).apply()

		DeviceInfoStore.store(referrer, referrerUrl)

		val attributionType = InstallSource.toSourceType(referrer)
		// A delay of 0 sends on the calling thread; send does nothing for type 0.
		attributionSender.value.send(attributionType, referrer, 0, 0L)

		if (sourceType != 3) {
			sourceType = attributionType
			editor(context).putInt(StringDecoder.i("", ""), sourceType).apply()
		}
	}

	fun getLowercaseReferrer(): String {
		return try {
			"".lowercase()
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}
	}

	fun resolveSourceType(): Int = when {
		// Checks run in order, so a sourceMarker match gives 2 even if the later marker also
		// matches.
		primaryHint.contains(sourceMarker) -> 2
		getLowercaseReferrer().contains(sourceMarker) -> 2
		primaryHint.contains(StringDecoder.i("", "")) -> 4
		getLowercaseReferrer().contains(StringDecoder.i("", "")) -> 4
		else -> sourceType
	}

	private fun editor(context: Context): SharedPreferences.Editor {
		return prefsEditor ?: getPreferences(context).edit().also { prefsEditor = it }
	}

	fun getPreferences(context: Context): SharedPreferences {
		if (prefs == null) {
			prefs = context.getSharedPreferences(StringDecoder.i("", ""), 0)
		}
		return prefs!!
	}
}
