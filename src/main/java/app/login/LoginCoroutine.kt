/*
 * Asks the shared credential provider for a credential and hands the result to the handler. A user
 * cancel only resets the login state; other credential errors go to the shared error callback.
 */
package app.login

import android.app.Activity
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException

class LoginCoroutine(val activity: Activity, val request: GetCredentialRequest, val handler: CredentialHandler) {
    suspend fun run() {
            try {
                // A null provider gives a null result, which the handler ignores.
                val result = CredentialHandler.credentialProvider?.getCredential(activity, request)
                handler.handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                // 获取凭据失败；用户取消时只清理状态，其他错误交给回调
                if (e is GetCredentialCancellationException) {
                    LoginUi.dismissProgressDialog()
                    LoginUi.clearForNextLoging()
                } else LoginUi.callbacks.onError(e)
            }
    }
}
