package app.attribution2

import android.content.Context
import app.deviceinfo.DeviceInfo
import org.json.JSONObject

// The install referrer facts and ids known so far, reported together as one JSON object
object DeviceInfoStore {
    @JvmField
    val entries = LinkedHashMap<String, String>()

    @JvmStatic
    var callback: Function0<*>? = null

    @JvmStatic
    fun update(referrer: String, source: String) {
        entries["referrer"] = referrer
        entries["referrer_source"] = source
        callback?.invoke()
    }

    @JvmStatic
    fun store(referrer: String, referrerUrl: String) = update(referrer, referrerUrl)

    // 0: nothing known yet, 1: a referrer is stored
    @JvmStatic
    fun currentState(): Int = if (entries["referrer"].isNullOrEmpty()) 0 else 1

    @JvmStatic
    fun readId(context: Context): String = AttributionStore.data.values.firstOrNull() ?: ""

    @JvmStatic
    fun resolveId(context: Context, configured: String?): String = if (configured.isNullOrEmpty()) readId(context) else configured

    @JvmStatic
    fun describe(): String {
        val json = JSONObject(DeviceInfo.params.toString())
        (entries + AttributionStore.data).forEach { (key, value) -> json.put(key, value) }
        return json.toString()
    }

    @JvmStatic
    fun getAboutJson(): String = describe()
}
