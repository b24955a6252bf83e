/*
 * Turns a Credential Manager response into a Firebase sign-in. Only a Google ID token credential
 * goes on to requestGoogleLogin, which checks the context, the network and the auth instance
 * before signing in. Each failed check reports through the listener, when that listener is a
 * LoginUi.Callbacks, and then stops. Success and auth failure are handled by
 * LoginCompleteListener.
 */
package app.login

import app.network.NetworkError
import app.userdata.UserDataHelper
import android.app.Activity
import android.os.Bundle
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CredentialHandler : LoginRequest() {
    companion object {
        /**
         * Shared by all instances; when it is null, LoginCoroutine passes a null response here and
         * LogoutCoroutine does nothing.
         */
        var credentialProvider: CredentialManager? = null
    }

    /**
     * Created on first use; SupervisorJob keeps one failing child coroutine on this main-thread
     * scope from cancelling the others.
     */
    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(Dispatchers.Main.plus(SupervisorJob())) }

    fun handleCredentialResult(response: GetCredentialResponse?) {
        // A null response gives a null credential, which falls through to the ignored else branch.
        val credential = response?.credential
        when (credential) {
            is PasswordCredential, is PublicKeyCredential -> {}
            is CustomCredential -> {
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // A malformed token payload throws and is swallowed here, so no callback
                        // fires for it.
                        val idTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        requestGoogleLogin(idTokenCredential.idToken)
                    } catch (e: GoogleIdTokenParsingException) {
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
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // activity must be null or an Activity, or this cast throws.
        val context = activity as Activity?
        if (context == null) {
            val callbacks = listener as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(LoginException("context is null"))
            }
            return
        }
        if (!UserDataHelper.isNetworkAvailable(context)) {
            val callbacks = listener as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(NetworkError())
            }
            return
        }
        val auth = UserDataHelper.getFirebaseAuth()
        if (auth == null) {
            val callbacks = listener as LoginUi.Callbacks?
            if (callbacks != null) {
                callbacks.onError(LoginException("Get auth instance error"))
            }
            return
        }
        // Passing the activity scopes the listener to it, so the Tasks API removes the listener
        // once the activity stops.
        auth.signInWithCredential(credential).addOnCompleteListener(context, LoginCompleteListener(
            auth,
            this,
            context
        ))
    }
}
