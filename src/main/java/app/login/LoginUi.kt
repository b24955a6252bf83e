/*
 * Keeps the process-wide login state: the progress dialog, the active CredentialHandler and the
 * login listener. The shared error callback ends with dismissProgressDialog and then
 * clearForNextLoging, as does the success path in LoginCompleteListener.
 */
package app.login

import app.bus.AppEventBus
import app.userdata.UserDataHelper
import app.signin.LoginListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import app.startup.StringDecoder

class LoginUi {
    companion object {
        val callbacks: Callbacks = object : Callbacks {
            override fun onError(e: Exception?) {
                // A failure event goes on the bus only while a login listener is registered.
                if (LoginUi.loginListener != null) {
                    StringDecoder.decode("", "")
                    AppEventBus.getInstance().post(StringDecoder.decode("", ""), false, e)
                }
                // Only a LoginException is logged, tagged GOOGLE when a handler exists and null
                // otherwise.
                if (e is LoginException) {
                    val expMsg: String = e.javaClass.toString() + " " + e.message
                    var platform: LoginPlatform? = null
                    if (LoginUi.handler != null) {
                        platform = LoginPlatform.GOOGLE
                    }
                    UserDataHelper.logEvent(
                        if (LoginUi.handler == null) null else LoginUi.handler!!
                            .activity as Activity?, "",
                        StringBuilder().append(platform).append("").append(expMsg).toString()
                    )
                }

                LoginUi.dismissProgressDialog()
                LoginUi.clearForNextLoging()
            }
        }
        var progressDialog: ProgressDialog? = null
        @SuppressLint("StaticFieldLeak")
        var handler: CredentialHandler? = null
        var loginListener: LoginListener? = null

        // 关闭仍在显示的登录进度框
        fun dismissProgressDialog() {
            try {
                val dialog: Dialog? = progressDialog
                // The field is cleared only when the dialog is showing; a dialog that is not
                // showing stays referenced.
                if (dialog != null && dialog.isShowing) {
                    val current: Dialog? = progressDialog
                    current?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 清除本次登录的监听和上下文
        fun clearForNextLoging() {
            loginListener = null
            // The handler is kept for reuse; only its activity and listener are dropped.
            val current = handler
            if (current != null) {
                current.activity = null
                current.listener = null
            }
        }
    }

    interface Callbacks {
        fun onError(e: Exception?)
    }
}
