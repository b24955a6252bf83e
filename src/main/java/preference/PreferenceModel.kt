/*
 * Turns delegated properties into keys of one SharedPreferences file per subclass. A subclass
 * names its group and declares properties with the register helpers. Each helper builds a Pref
 * that reads its key on every get and writes it on every set, so nothing is cached in memory.
 * AppContextHolder.context must be ready before the first access.
 */
package preference

import android.content.Context
import android.content.SharedPreferences
import core.AppContextHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A group of settings kept in the SharedPreferences file named [groupName]. Each registered property
 * reads and writes one key; a property registered for the cloud also keeps the time of its last change
 * under "<key>__udt", so that synced values can be merged by time.
 */
abstract class PreferenceModel {
    abstract val groupName: String

    val prefs: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences(groupName, Context.MODE_PRIVATE)

    /**
     * Returns 0 when no cloud property has written this key yet.
     */
    fun updateTime(key: String): Long = prefs.getLong(key + UPDATE_TIME_SUFFIX, 0L)

    /**
     * Inner, so it uses the enclosing model's prefs; read and write pick the typed getter and
     * putter.
     */
    private inner class Pref<T>(
        private val key: String,
        private val cloud: Boolean,
        private val read: SharedPreferences.(String) -> T,
        private val write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor,
    ) : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = prefs.read(key)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = prefs.edit().write(key, value)
            // The time goes into the same editor, so one apply stores the value and its time
            // together.
            if (cloud) editor.putLong(key + UPDATE_TIME_SUFFIX, System.currentTimeMillis())
            editor.apply()
        }
    }

    protected fun register(default: String, key: String, cloud: Boolean = false): ReadWriteProperty<Any, String> =
        Pref(key, cloud, { getString(it, default) ?: default }, { k, v -> putString(k, v) })

    protected fun registerInt(key: String, cloud: Boolean = false, default: Int = 0): ReadWriteProperty<Any, Int> =
        Pref(key, cloud, { getInt(it, default) }, { k, v -> putInt(k, v) })

    /**
     * Longs are always local here, because this helper fixes cloud to false.
     */
    protected fun registerLong(key: String, default: Long = 0L): ReadWriteProperty<Any, Long> =
        Pref(key, false, { getLong(it, default) }, { k, v -> putLong(k, v) })

    protected fun registerBooleanForCloud(default: Boolean, key: String): ReadWriteProperty<Any, Boolean> =
        Pref(key, true, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) })

    companion object {
        const val UPDATE_TIME_SUFFIX = "__udt"
    }
}
