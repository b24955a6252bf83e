// Stand-in for Firebase Auth: there is no account unless a test sets FirebaseAuth.account; signing in then makes it the current user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

open class AuthCredential(val provider: String, val idToken: String?, val accessToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken, accessToken)
}

class AuthResult(val user: FirebaseUser?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuth private constructor(private val app: FirebaseApp) {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // The credential is ignored: any credential signs in the test's account, or fails if none
        // is set, whereas Firebase Auth verifies it and makes an account when needed.
        val user = account ?: return Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no account for this credential."))
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        /** Set by a test: the account that signing in gives. */
        @JvmField
        var account: FirebaseUser? = null
        private var instance: FirebaseAuth? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth {
            val app = FirebaseApp.getInstance()
            return instance?.takeIf { it.app === app } ?: FirebaseAuth(app).also { instance = it }
        }
    }
}
