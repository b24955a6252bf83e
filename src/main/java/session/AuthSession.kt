/*
 * Answers sign-in questions from FirebaseAuth and from the photo URL kept in SyncPrefs.
 */
package session

import app.login.SyncPrefs
import com.google.firebase.auth.FirebaseAuth

// The signed-in Firebase account, if any
object AuthSession {
    /**
     * Any failure to get the instance is printed and becomes null, so isSignedIn then reads false.
     */
    @JvmStatic
    fun getFirebaseAuth(): FirebaseAuth? = try {
        FirebaseAuth.getInstance()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun isSignedIn(): Boolean = getFirebaseAuth()?.currentUser != null

    /**
     * Returns an empty string when signed out or when no URL is stored.
     */
    @JvmStatic
    fun getUserPhotoUrl(): String =
        if (isSignedIn()) SyncPrefs.getPreferences().getString("login_user_photo_url", "") ?: "" else ""
}
