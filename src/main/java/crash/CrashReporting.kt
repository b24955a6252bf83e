/*
 * Starts Firebase with the held context, so AppContextHolder must be set first.
 */
package crash

import com.google.firebase.FirebaseApp
import core.AppContextHolder

object CrashReporting {
    @JvmStatic
    fun initialize() {
        FirebaseApp.initializeApp(AppContextHolder.context)
    }
}
