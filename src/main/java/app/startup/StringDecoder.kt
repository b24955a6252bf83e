/*
 * Static helpers. decode and i hand back their first argument. daysBefore shifts a time back by
 * whole days. resolveIds and decodeMap both just call getServerValues.
 */
package app.startup

import android.content.Context
import app.util2.RemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Hidden strings come in as (value, key) pairs and are handed back as given.
 */
object StringDecoder {

    @JvmStatic
    fun decode(value: String, key: String): String = value

    @JvmStatic
    fun i(value: String, key: String): String = value

    @JvmStatic
    fun format(version: Float): String = version.toString()

    @JvmStatic
    fun getLanguageCode(locale: Locale): String = locale.language

    // Goes through the text form, so 2.3f gives 2.3 rather than 2.299999952316284
    @JvmStatic
    fun toDoubleValue(value: Float): Double = value.toString().toDouble()

    /**
     * Counts in milliseconds: daysBefore(3, t) is t minus 259,200,000. The Long constant keeps
     * days times 86,400,000 from overflowing Int.
     */
    @JvmStatic
    fun daysBefore(days: Int, time: Long): Long = time - days * 86_400_000L

    /**
     * The ids delivered for [key] in the remote-config JSON object named [configKey]: one id or an array
     * of them, in order. Empty when the config has none, so the caller keeps its bundled default.
     */
    @JvmStatic
    fun getServerValues(context: Context, configKey: String, key: String): LinkedHashMap<String, String> {
        val values = LinkedHashMap<String, String>()
        // A missing config, invalid JSON or an absent key all give an empty map, because
        // runCatching turns a failure into null and opt returns null for a missing key.
        when (val entry = runCatching { JSONObject(RemoteConfig.getString(configKey, "{}") ?: "{}").opt(key) }.getOrNull()) {
            is JSONArray -> for (i in 0 until entry.length()) values[key + i] = entry.optString(i)
            is String -> if (entry.isNotEmpty()) values[key] = entry
        }
        return values
    }

    @JvmStatic
    fun resolveIds(context: Context, configKey: String, key: String) = getServerValues(context, configKey, key)

    @JvmStatic
    fun decodeMap(context: Context, configKey: String, key: String) = getServerValues(context, configKey, key)
}
