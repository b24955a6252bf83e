package app.login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import android.app.Activity
import app.bus.AppEventBus
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import K6.f_2
import Y9.i_2

class LoginCompleteListener<T>(val auth: FirebaseAuth, val handler: CredentialHandler, val activity: Activity) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val callbacks = handler.extras as LoginUi.Callbacks?
        if (task.isSuccessful) {
            val user = auth.f
            if (user == null) {
                callbacks?.onError(LoginException("Auth with GOOGLE user return null"))
            } else {
                var iconUrl = ""
                val userImpl = user as f_2
                if (userImpl.b.a() != null) {
                    iconUrl = userImpl.b.a().toString()
                    for (userInfo in user.n0()) {
                        if ("google.com" == userInfo.G()) {
                            val uri = userInfo.a()
                            if (uri != null) {
                                iconUrl = uri.toString()
                            } else {
                                iconUrl = ""
                            }
                            break
                        }
                    }
                    i_2.V(iconUrl, "", "")
                }
                SyncPrefs.getPreferences().edit().putString("login_user_photo_url", iconUrl).commit()
                SyncPrefs.getPreferences().edit().putString("login_platform_type", "GOOGLE").commit()
                callbacks?.run {
                    if (LoginUi.callback != null) {
                        AppEventBus.getInstance().post(StringDecoder.decode("", ""), true)
                    }
                    UserDataHelper.logEvent(
                        if (LoginUi.handler != null) LoginUi.handler!!.target as Activity? else null,
                        "login_success",
                        ""
                    )
                    LoginUi.dismissProgressDialog()
                    LoginUi.clearForNextLoging()
                }
            }
        } else {
            val datas = if (task.exception == null) "" else task.exception!!.message
            callbacks?.onError(LoginException("Auth with GOOGLE failed:" + datas))
        }
    }
}
