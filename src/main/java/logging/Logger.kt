/*
 * Gives a logger bound to one tag; its debug and info calls write to Logcat under that tag.
 */
package logging

import android.util.Log

// Debug logging under a tag
object Logger {
    @JvmStatic
    fun tag(tag: String) = Tagged(tag)

    class Tagged(val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun info(message: String) {
            Log.i(tag, message)
        }
    }
}
