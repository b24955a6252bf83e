// Stand-in for Firebase Remote Config: answers the values set on it, else the app's defaults; fetch and activate complete at once.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfigValue(private val value: String, val source: Int) {
    fun asString() = value
    /**
     * Text that is not a number or a boolean gives 0, 0.0 or false here, where Firebase throws
     * IllegalArgumentException for any non-static value.
     */
    fun asLong() = value.toLongOrNull() ?: 0L
    fun asDouble() = value.toDoubleOrNull() ?: 0.0
    fun asBoolean() = value.lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()
    private val values = ConcurrentHashMap<String, String>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Sets a value as the server would send it; it is active at once. */
    operator fun set(key: String, value: Any) {
        values[key] = value.toString()
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = Tasks.forResult(null)
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)
    /**
     * Always false, even after values were set, whereas Firebase's activate gives true when it
     * made newly fetched values active.
     */
    fun activate(): Task<Boolean> = Tasks.forResult(false)
    fun fetchAndActivate(): Task<Boolean> = activate()

    fun getValue(key: String): FirebaseRemoteConfigValue = values[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
        ?: defaults[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_DEFAULT) }
        ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    fun getString(key: String) = getValue(key).asString()
    fun getLong(key: String) = getValue(key).asLong()
    fun getDouble(key: String) = getValue(key).asDouble()
    fun getBoolean(key: String) = getValue(key).asBoolean()
    fun getAll(): Map<String, FirebaseRemoteConfigValue> = (defaults.keys + values.keys).associateWith { getValue(it) }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
