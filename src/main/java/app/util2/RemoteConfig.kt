/*
 * Reads ad settings. readInt parses the ad_config JSON and takes an int from its top level or from
 * a named section.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

// Firebase Remote Config values with the caller's default for a missing or empty one
object RemoteConfig {

    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        try {
            // Any exception from the Remote Config call also returns the default.
            FirebaseRemoteConfig.getInstance().getString(key).ifEmpty { defaultValue }
        } catch (e: Exception) {
            defaultValue
        }

    /**
     * Remote ads count as enabled unless the value is set to something other than "1", so an unset
     * value gives true.
     */
    @JvmStatic
    fun isRemoteEnabled(context: Context): Boolean = getString("ad_remote_enabled", "1") == "1"

    // The ad settings as one JSON object
    @JvmStatic
    fun getConfigJson(context: Context): String = getString("ad_config", "")

    @JvmStatic
    fun isAppOpenOnReturn(context: Context): Boolean = readInt(context, null, "app_open_on_return", 1) == 1

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)

    @JvmStatic
    fun readInt(context: Context, section: String?, key: String, defaultValue: Int): Int =
        try {
            // Text that isn't a JSON object, or a missing section, throws and yields the default.
            // A missing key inside yields it through optInt.
            val json = JSONObject(getConfigJson(context))
            (if (section.isNullOrEmpty()) json else json.getJSONObject(section)).optInt(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
}
