/*
 * Handles an analytics event bundle by looking its name up in both EventStore maps, then saving
 * the event's value and, only once, an end timestamp. The shared preferences and their editor are
 * created lazily and cached in EventStore, so later events reuse them.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.startup.StringDecoder

// Saves the event's value under its mapped key and records when the end key was first set
class EventHandler(val kind: Int) : Function2<Context?, Bundle, Unit> {
    override fun invoke(context: Context?, params: Bundle) {
        val eventName = params.getString(StringDecoder.decode("", ""))
        val valueKey = EventStore.valueKeys[eventName]
        val endTimeBase = EventStore.endTimeKeyBases[eventName]
        // Nothing is written unless both map entries exist and a context is supplied, and a
        // missing one is skipped silently.
        if (valueKey != null && context != null && endTimeBase != null) {
            val value = params.getDouble(StringDecoder.decode("", ""))
            StringDecoder.decode("", "")
            if (EventStore.editor == null) {
                if (EventStore.prefs == null) {
                    EventStore.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
                }
                EventStore.editor = EventStore.prefs!!.edit()
            }
            // The double is narrowed to a float, so very precise values lose digits.
            EventStore.editor!!.putFloat(valueKey, value.toFloat())
            val endTimeKey = endTimeBase + ""
            if (EventStore.prefs == null) {
                EventStore.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
            }
            // A stored 0 means not yet set, so the timestamp from the first event is kept and
            // never overwritten.
            if (EventStore.prefs!!.getLong(endTimeKey, 0L) == 0L) {
                EventStore.editor!!.putLong(endTimeKey, System.currentTimeMillis())
            }
            // The write is asynchronous.
            EventStore.editor!!.apply()
        }
    }
}
