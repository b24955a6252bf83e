package app.login

import app.network.NetworkError
import app.userdata.UserDataHelper
import android.app.Activity
import android.os.Bundle
import f0.k_2
import f0.p_2
import f0.r_2
import f0.u_2
import f0.w_2
import J6.s_2
import K5.d_2
import K5.e_2
import aa.B_2
import aa.C_2
import aa.q0_2
import fa.o_2

class CredentialHandler : LoginRequest() {
    companion object {
        var credentialProvider: k_2? = null
    }

    val scope: Lazy<B_2> = lazy { C_2.a(o_2.a.plus(q0_2.a())) }

    fun handleCredentialResult(response: r_2?) {
        val credential = response?.a
        when (credential) {
            is w_2, is u_2 -> {}
            is p_2 -> {
                if ((credential.target as String) == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val idTokenCredential = d_2.a_2.a(credential.extras as Bundle)
                        requestGoogleLogin(idTokenCredential.c)
                    } catch (e: e_2) {
                        // 收到无效的 Google ID 令牌响应，忽略
                    }
                }
            }
            else -> {
                // 不支持的凭据类型，忽略
            }
        }
    }

    fun requestGoogleLogin(idToken: String?) {
        val credential = s_2(idToken, null)
        val context = target as Activity?
        if (context == null) {
            val callbacks = extras as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(LoginException("context is null"))
            }
            return
        }
        if (!UserDataHelper.isNetworkAvailable(context)) {
            val callbacks = extras as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(NetworkError())
            }
            return
        }
        val auth = UserDataHelper.getFirebaseAuth()
        if (auth == null) {
            val callbacks = extras as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(LoginException("Get auth instance error"))
            }
            return
        }
        auth.b(credential).addOnCompleteListener(context, LoginCompleteListener(
            auth,
            this,
            context
        ))
    }
}
