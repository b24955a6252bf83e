package app.signin

import app.login.CredentialHandler
import app.login.LogoutCoroutine
import app.startup.StringDecoder
import app.targetrange.RangeLoadListener
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import events.EventCenter
import helpers.CoroutineLaunchers
import kotlinx.coroutines.CoroutineScope
import session.AuthSession

class GoogleSignOutListener(val dialog: AccountBottomSheetDialog) : RangeLoadListener {

    override fun onSignOutRequested(confirmed: Boolean) {
        if (confirmed) {
            val activity = dialog.activity
            try {
                val auth = AuthSession.getFirebaseAuth()
                val user = auth?.currentUser
                if (user != null) {
                    val profiles = user.getProviderData()
                    if (profiles != null) {
                        for (profile in profiles) {
                            if (profile?.getProviderId() == "google.com") {
                                val credentialHandler = CredentialHandler()
                                if (CredentialHandler.credentialProvider == null) {
                                    CredentialHandler.credentialProvider = CredentialManager.create(activity)
                                }
                                val clearRequest = ClearCredentialStateRequest()
                                CoroutineLaunchers.launch(
                                    credentialHandler.lazyScope.value as CoroutineScope,
                                    null,
                                    LogoutCoroutine(clearRequest, null),
                                    3
                                )
                            }
                        }
                    }
                }
                val firebaseAuth = AuthSession.getFirebaseAuth()
                firebaseAuth?.signOut()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventCenter.instanceLazy
            EventCenter.Holder.getInstance().post(StringDecoder.decode("", ""))
        }
    }
}
