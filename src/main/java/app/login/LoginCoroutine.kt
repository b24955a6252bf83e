package app.login

import android.app.Activity
import f0.q_2
import g0.k_2
import g0.i_2

class LoginCoroutine(val activity: Activity, val request: q_2, val promise: CredentialHandler) {
    suspend fun run() {
            try {
                val result = CredentialHandler.credentialProvider?.c(activity, request)
                promise.handleCredentialResult(result)
            } catch (e: k_2) {
                // 获取凭据失败；用户取消时只清理状态，其他错误交给回调
                if (e is i_2) {
                    LoginUi.dismissProgressDialog()
                    LoginUi.clearForNextLoging()
                } else LoginUi.callbacks.onError(e)
            }
    }
}
