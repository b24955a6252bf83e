/*
 * Signs the user out when the account dialog's confirmation returns true. For each linked profile
 * whose provider id is google.com, it launches LogoutCoroutine with a ClearCredentialStateRequest
 * in a new CredentialHandler's scope. It creates the shared CredentialManager from the dialog's
 * activity first if none exists yet. It then signs out of Firebase. Any exception is printed and
 * swallowed, and a decoded event is posted on AppEventBus afterwards in either case.
 */
package app.signin

import app.login.CredentialHandler
import app.login.LogoutCoroutine
import app.startup.StringDecoder
import app.targetrange.DialogResultListener
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.bus.AppEventBus
import launchers.CoroutineLaunchers
import kotlinx.coroutines.CoroutineScope
import session.AuthSession

class GoogleSignOutListener(val dialog: AccountBottomSheetDialog) : DialogResultListener {

    override fun onDialogResult(confirmed: Boolean) {
        // A false result does nothing, not even the event post.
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
                                // The launch is not awaited, so credential clearing may still be
                                // running when signOut below executes.
                                CoroutineLaunchers.launch(
                                    credentialHandler.scope.value as CoroutineScope,
                                    null,
                                    LogoutCoroutine(clearRequest, null),
                                    3
                                )
                            }
                        }
                    }
                }
                // Runs for every signed-in user, whether or not the account is linked to Google.
                val firebaseAuth = AuthSession.getFirebaseAuth()
                firebaseAuth?.signOut()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AppEventBus.getInstance().post(StringDecoder.decode("", ""))
        }
    }
}
