package app.analytics

import android.content.SharedPreferences
import app.startup.StringDecoder

object EventStore {
    init {
        StringDecoder.decode("", "")
    }

    // Event name to the preference key that holds the event's value
    val valueKeys = LinkedHashMap<String, String>()
    // Event name to the base of the key that holds the first end time
    val endTimeKeyBases = LinkedHashMap<String, String>()
    var prefs: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    fun init() = Unit
}
