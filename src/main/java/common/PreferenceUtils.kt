/*
 * Gives every caller the same private preferences file, named as the package name plus
 * _preferences.
 */
package common

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtils {
    // The app's default preferences file
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
