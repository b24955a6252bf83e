/*
 * Sends log messages and non-fatal exceptions to Firebase Crashlytics and searches a root's
 * children for a view by id.
 */
package logging

import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics

// Crash-report messages and exceptions, and the view lookup that the screens' bindings use
object ErrorLogger {
    /**
     * Both getters return this object itself.
     */
    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun getErrorLogger() = this

    @JvmStatic
    fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)

    @JvmStatic
    fun recordException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)

    // The first view with the id below one of the root's children
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, root: View): T? {
        // A plain View has no children, so the result is null; the root itself is never matched.
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            // Each child's subtree is searched in turn, and the first match wins.
            root.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)
}
