package app.analytics

import android.content.Context
import android.os.Bundle
import app.startup.StringDecoder

// Saves the event's value under its mapped key and records when the end key was first set
class EventHandler(val kind: Int) : Function2<Context?, Bundle, Unit> {
    override fun invoke(context: Context?, params: Bundle) {
        val eventName = params.getString(StringDecoder.decode("", ""))
        val paramKey = EventStore.keyMap[eventName]
        val tempEndKey = EventStore.valueMap[eventName]
        if (paramKey != null && context != null && tempEndKey != null) {
            val value = params.getDouble(StringDecoder.decode("", ""))
            StringDecoder.decode("", "")
            if (EventStore.editor == null) {
                if (EventStore.prefs == null) {
                    EventStore.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
                }
                EventStore.editor = EventStore.prefs!!.edit()
            }
            EventStore.editor!!.putFloat(paramKey, value.toFloat())
            val tempEndTime = tempEndKey + ""
            if (EventStore.prefs == null) {
                EventStore.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
            }
            if (EventStore.prefs!!.getLong(tempEndTime, 0L) == 0L) {
                EventStore.editor!!.putLong(tempEndTime, System.currentTimeMillis())
            }
            EventStore.editor!!.apply()
        }
    }
}
