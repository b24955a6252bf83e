/*
 * Finishes a Google sign-in once Firebase reports back. On success it stores the user's photo URL
 * and the platform name in SyncPrefs, then signals success and resets the LoginUi state. When the
 * task fails or returns no user, it reports a LoginException through the handler's listener.
 */
package app.login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import android.app.Activity
import app.bus.AppEventBus
import app.startup.StringDecoder
import app.userdata.UserDataHelper

class LoginCompleteListener<T>(val auth: FirebaseAuth, val handler: CredentialHandler, val activity: Activity) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val callbacks = handler.listener as LoginUi.Callbacks?
        if (task.isSuccessful) {
            val user = auth.currentUser
            if (user == null) {
                callbacks?.onError(LoginException("Auth with GOOGLE user return null"))
            } else {
                // If the user has no photo the stored URL is empty. Otherwise the google.com
                // provider's photo is used, and the stored value is empty when that provider has
                // none: a user photo with a null Google provider photo gives "".
                var iconUrl = ""
                if (user.photoUrl != null) {
                    iconUrl = user.photoUrl.toString()
                    for (userInfo in user.providerData) {
                        if ("google.com" == userInfo.providerId) {
                            val uri = userInfo.photoUrl
                            if (uri != null) {
                                iconUrl = uri.toString()
                            } else {
                                iconUrl = ""
                            }
                            break
                        }
                    }
                    iconUrl.replace("", "")
                }
                // commit writes synchronously, so both values are saved before the success steps
                // run.
                SyncPrefs.getPreferences().edit().putString("login_user_photo_url", iconUrl).commit()
                SyncPrefs.getPreferences().edit().putString("login_platform_type", "GOOGLE").commit()
                // The success steps run only when the listener is a non-null Callbacks.
                callbacks?.run {
                    if (LoginUi.loginListener != null) {
                        AppEventBus.getInstance().post(StringDecoder.decode("", ""), true)
                    }
                    UserDataHelper.logEvent(
                        if (LoginUi.handler != null) LoginUi.handler!!.activity as Activity? else null,
                        "login_success",
                        ""
                    )
                    LoginUi.dismissProgressDialog()
                    LoginUi.clearForNextLoging()
                }
            }
        } else {
            val message = if (task.exception == null) "" else task.exception!!.message
            callbacks?.onError(LoginException("Auth with GOOGLE failed:" + message))
        }
    }
}
