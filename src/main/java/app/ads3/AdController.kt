/*
 * Shared base for ad controllers: subclasses supply an event prefix and ad unit ID, while this
 * class counts ad clicks per day, decides whether the daily cap blocks more ads, and reports load
 * failures and paid revenue. Both click methods first resolve the same on/off flag from a JSON
 * object, using remote config when it is enabled and a locally kept config JSON otherwise.
 * countClick writes the daily counter that isDailyLimitReached reads. isDailyLimitReached zeroes
 * that counter and stamps a new reset time when the day changes. reportPaidEvent sends one revenue
 * bundle to Firebase Analytics, optional extra events, a logger hook and a tracker.
 */
package app.ads3

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import app.startup.StringDecoder
import app.util2.RemoteConfig

import debug.DebugFlags

import ads.init.AdEventListener
import ads.init.AdLogger
import ads.init.AdPrefs
import ads.init.AdTracker

import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Base ad-controller: state chung, dem quang cao theo ngay va bao cao paid-event.
 */
abstract class AdController {

    /** Reset ve false khi load xong hoac loi. */
    var loaded: Boolean = false

    /** Paid-event reporting flag — lazy init tu RemoteConfig. */
    var paidEventFlag: Int = -1

    /** Callback app listen. */
    var callback: AdEventListener? = null

    /** Event prefix cho analytics log. */
    abstract fun getEventPrefix(): String

    /** Ad unit ID. */
    abstract fun getAdUnitId(context: Context): String

    /**
     * Bao cao 1 ad request fail den analytics.
     *
     * @param context - Android context
     */
    fun reportRequestFailed(context: Context) {
        // Cleared first, so a listener reacting to the failure already reads loaded as false.
        loaded = false
        val event = StringDecoder.decode("", "")
        callback?.onAdFailedToLoad(event)
        // The same decoded text goes to the listener and also forms the tail of the logged event
        // name, after the prefix and a separator.
        val eventName = getEventPrefix() + StringDecoder.decode("", "") + event
        AdLogger.log(context, eventName)
    }

    /**
     * Tang counter quang cao trong ngay (neu remote flag bat) va log gia tri moi.
     */
    fun countClick(context: Context) {
        // Key looked up in the config JSON to decide whether clicks are counted at all.
        val value = StringDecoder.decode("", "")
        var isRemote = false
        // Remote value wins whenever it contains the key, even if false
        var foundRemote = false
        // The remote lookup runs only when remote config is enabled; a missing string, a missing
        // key or a JSON parse error leaves foundRemote false, so the local config is tried next.
        if (RemoteConfig.isRemoteEnabled(context)) {
            try {
                val key = if (TextUtils.isEmpty("")) StringDecoder.decode("", "") else ""
                val remoteConfigObj = RemoteConfig.getString(key, "")
                if (!TextUtils.isEmpty(remoteConfigObj)) {
                    val obj = JSONObject(remoteConfigObj)
                    if (obj.has(value)) {
                        isRemote = obj.optBoolean(value, false)
                        foundRemote = true
                    }
                }
            } catch (innerException: Exception) {
                innerException.printStackTrace()
            }
        }
        // Local fallback: an empty config string, a missing key or invalid JSON all give false, so
        // counting stays off unless some source says true.
        if (!foundRemote) {
            val field = RemoteConfig.getConfigJson(context)
            isRemote = if (!field.equals("")) {
                try {
                    val json = JSONObject(field)
                    if (json.has(value)) json.optBoolean(value, false) else false
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            } else {
                false
            }
        }

        // With the flag off, nothing is counted or logged.
        if (!isRemote) {
            return
        }

        val counterKey = StringDecoder.decode("", "")
        val defaultClicks = 0
        // Read, increment, write on the prefs; e.g. a stored 3 becomes 4 and the event name ends
        // in 4. apply() saves in the background, but later reads through the same prefs see the
        // new value at once.
        val clicksToday = RemoteConfig.prefs(context).getInt(counterKey, defaultClicks)
        RemoteConfig.prefs(context).edit().putInt(counterKey, clicksToday + 1).apply()

        val eventPrefix = getEventPrefix()
        val under = StringDecoder.decode("", "")
        val eventName = eventPrefix + under + (clicksToday + 1)
        AdLogger.log(context, eventName)
    }

    /**
     * Return true neu daily limit da reach.
     * Flow:
     *   1. Neu remote flag OFF → return false (cho show)
     *   2. Check ngay → neu ngay khac, reset counter, return false
     *   3. Neu counter >= max → return true (block)
     */
    fun isDailyLimitReached(context: Context): Boolean {
        // Same flag resolution as in countClick; keep both copies in step when changing either
        // one.
        val value = StringDecoder.decode("", "")
        var isRemote = false
        // Remote value wins whenever it contains the key, even if false
        var foundRemote = false
        if (RemoteConfig.isRemoteEnabled(context)) {
            try {
                val key = if (TextUtils.isEmpty("")) StringDecoder.decode("", "") else ""
                val remoteConfigObj = RemoteConfig.getString(key, "")
                if (!TextUtils.isEmpty(remoteConfigObj)) {
                    val obj = JSONObject(remoteConfigObj)
                    if (obj.has(value)) {
                        isRemote = obj.optBoolean(value, false)
                        foundRemote = true
                    }
                }
            } catch (innerException: Exception) {
                innerException.printStackTrace()
            }
        }
        if (!foundRemote) {
            val field = RemoteConfig.getConfigJson(context)
            isRemote = if (!field.equals("")) {
                try {
                    val json = JSONObject(field)
                    if (json.has(value)) json.optBoolean(value, false) else false
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            } else {
                false
            }
        }

        // Flag off means no cap, so the ad is allowed.
        if (!isRemote) {
            return false
        }

        // Time of the last counter reset; when nothing is stored, 0L is used and formatted like
        // any other time.
        val lastResetTime = RemoteConfig.prefs(context).getLong(StringDecoder.decode("", ""), 0L)
        val now = System.currentTimeMillis()

        // Both times are turned into day strings with a date pattern and compared as text, in the
        // device's default time zone, so a new day starts exactly when the formatted strings
        // differ.
        val savedDay = SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH).format(Date().apply {
            this.time = lastResetTime
        })

        val today = SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH).format(Date().apply {
            this.time = now
        })

        return if (savedDay.equals(today)) {
            // Same day: log the current count, then block once it reaches the configured maximum,
            // default 10; e.g. 10 clicks with a max of 10 returns true, and 9 returns false.
            val dailyEventPrefix = getEventPrefix() + StringDecoder.decode("", "")

            val clicksToday =
                RemoteConfig.prefs(context).getInt(StringDecoder.decode("", ""), 0)
            AdLogger.log(context, dailyEventPrefix + clicksToday)

            val maxKey = StringDecoder.decode("", "")
            val maxConfig = if (!TextUtils.isEmpty("")) {
                RemoteConfig.readInt(context, "", maxKey, 10)
            } else {
                RemoteConfig.readInt(context, null, maxKey, 10)
            }
            clicksToday >= maxConfig

        } else {
            // New day: zero the counter and store now as the reset time, then allow the ad;
            // counting starts again with the next countClick.
            RemoteConfig.prefs(context).edit().putInt(StringDecoder.decode("", ""), 0).apply()

            RemoteConfig.prefs(context)
                .edit()
                .putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
                .apply()

            false
        }
    }

    /**
     * Report a paid-event (revenue) khi AdMob onPaidEvent fire.
     * Gui event len Firebase; gui them event khi debug flag bat
     * hoac khi flag luu trong prefs bat.
     */
    fun reportPaidEvent(context: Context, adValue: AdValue, adUnitId: String?, responseId: String?, eventPrefix: String?) {
        try {
            // -1 marks the flag as unread; it is read from config once per instance and then kept,
            // so later config changes are not seen by this instance.
            if (paidEventFlag == -1) {
                paidEventFlag = RemoteConfig.readInt(context, null, StringDecoder.decode("", ""), 0)
            }
            // Only 0 enables reporting; any other value skips everything below.
            if (paidEventFlag == 0) {
                val params = Bundle()
                // valueMicros is in millionths of the currency unit; e.g. 1500 micros gives
                // 0.0015.
                val valueMicros = adValue.valueMicros.toDouble()
                val value = valueMicros / 1000000.0
                params.apply {
                    putDouble(StringDecoder.decode("", ""), value)
                    putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    putString(StringDecoder.decode("", ""), adUnitId)
                    putString(StringDecoder.decode("", ""), eventPrefix)

                    val precisionType = adValue.precisionType
                    putString(StringDecoder.decode("", ""), precisionName(precisionType)
                    )
                    putString(StringDecoder.decode("", ""), responseId)
                }
                val tracking = FirebaseAnalytics.getInstance(context)
                val preciseEvent = StringDecoder.decode("", "")
                tracking.logEvent(preciseEvent, params)
                // The same bundle is sent again under a second event name when debug flags are on.
                if (DebugFlags.enabled) {
                    val debugEvent = StringDecoder.decode("", "")
                    tracking.logEvent(debugEvent, params)
                }

                // The stored flag is read once and cached in AdPrefs, where every controller
                // shares it; the prefs file is opened lazily in private mode (0).
                val flagEnabled = AdPrefs.cachedFlag ?: run {
                    if (AdPrefs.prefs == null) {
                        AdPrefs.prefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0)
                    }
                    val enabled = AdPrefs.prefs!!.getBoolean(StringDecoder.decode("", ""), false)
                    AdPrefs.cachedFlag = enabled
                    enabled
                }
                if (flagEnabled) {
                    val flaggedEvent = StringDecoder.decode("", "")
                    tracking.logEvent(flaggedEvent, params)
                }

                // The hook and the tracker get the same bundle; the hook runs only if one is set.
                AdLogger.paidEventHook.value?.invoke(context, params)
                AdTracker.track(context, params)
            }
        } catch (t: Throwable) {
            // Any failure, including one from Firebase or the hook, is printed and swallowed, so
            // the paid-event callback does not throw.
            t.printStackTrace()
        }
    }

    /**
     * Maps each precision code 0..3 to its own label; null or any other value gets a fallback
     * label.
     */
    companion object {
        /**
         * AdMob precision type (0..3) → label cho analytics.
         */
        @JvmStatic
        fun precisionName(precision: Int?): String =
            when (precision) {
                0 -> StringDecoder.decode("", "")
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
    }

}
