package app.login

import f0.a_2
import g0.k_2

class LogoutCoroutine(val clearRequest: a_2) {
    suspend fun run() {
            try {
                val provider = CredentialHandler.credentialProvider
                if (provider != null) {
                    provider.b(clearRequest)
                }
            } catch (e: k_2) {
                // 清除凭据状态失败时忽略
            }
    }
}
