/*
 * Clears the stored credential state through the shared provider. It does nothing when no provider
 * is set and ignores clear failures.
 */
package app.login

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.exceptions.ClearCredentialException
import kotlinx.coroutines.CoroutineScope

class LogoutCoroutine(val clearRequest: ClearCredentialStateRequest, completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * Implementing the suspend function type lets an instance be passed directly as a coroutine
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
            try {
                val provider = CredentialHandler.credentialProvider
                if (provider != null) {
                    provider.clearCredentialState(clearRequest)
                }
            } catch (e: ClearCredentialException) {
                // 清除凭据状态失败时忽略
            }
    }
}
