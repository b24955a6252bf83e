/*
 * Tests preferences by committing a timestamp to a dedicated file synchronously; commit's result
 * is the answer, and any throwable counts as false.
 */
package checks

import android.content.Context

object AppChecks {
    // Some devices fail to open or write the app's preferences; the app does not start on them
    @JvmStatic
    fun isSharedPrefsAvailable(context: Context): Boolean =
        try {
            context.getSharedPreferences("app_checks", Context.MODE_PRIVATE).edit().putLong("checked", System.currentTimeMillis()).commit()
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
}
