/*
 * Runs one forced sync through a SyncWorker on the IO dispatcher and then reports the outcome back
 * on the caller's context. A failure logs an event with the worker's message and passes a
 * WorkException to the ExceptionReporter. A success logs the stored login platform with the
 * Analytics description and posts an event on the app bus.
 */
package R

import android.content.Context
import app.login.LoginPlatform
import app.login.SyncPrefs
import app.signin.ExceptionReporter
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import app.util.AppHelpers
import app.bus.AppEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import analytics.Analytics

class SyncUserDataJob(
        private val context: Context,
        private val callback: ExceptionReporter,
        private val worker: SyncWorker) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            worker.doWork(true)
        }
        // If the caller's scope was cancelled while the worker ran, nothing is logged or reported
        // for that sync.
        if (!scope.isActive) {
            return
        }
        // Any code other than the two constants falls through with no logging and no report.
        when (result.code) {
            SyncResult.CODE_FAILURE -> {
                val messageDetail = result.message
                UserDataHelper.logEvent(AppHelpers.getAppContext(), "account_sync_fail",
                        messageDetail.toString())
                callback.report(WorkException(messageDetail))
            }
            SyncResult.CODE_SUCCESS -> {
                // A missing preference yields the GOOGLE default, and a stored name that valueOf
                // cannot match throws and also falls back to GOOGLE.
                val platform: LoginPlatform = try {
                    LoginPlatform.valueOf(SyncPrefs.getPreferences().getString("login_platform_type",
                            "GOOGLE") ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    LoginPlatform.GOOGLE
                }
                // The success label is the platform name, an arrow, then the Analytics
                // description.
                val type = "$platform->${Analytics.describe(context)}"
                UserDataHelper.logEvent(AppHelpers.getAppContext(), "account_sync_success", type)
                AppEventBus.getInstance().post(StringDecoder.decode("", ""))
            }
        }
    }
}
