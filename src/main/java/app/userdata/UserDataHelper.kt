/*
 * Static helpers on a companion object: collection and JSON conversion, message formatting,
 * integer date keys, per-user storage paths, login and sync state, language selection, and a
 * remote-config sampling check for ads. Per-user paths and the sync-status key are built from
 * getCurrentUserId, which prefers the signed-in Firebase user's uid and falls back to an id stored
 * in sync preferences. The language checks read LanguageManager.appLocale, which loadLanguageIndex
 * and saveLanguageIndex overwrite. Date keys pack a day as year*10000 + month*100 + day. The only
 * mutable state declared here is pendingCount.
 */
package app.userdata

import analytics.Analytics
import app.util2.RemoteConfig
import coroutines.WrappedValue
import crash.CrashReporting
import app.settings.LanguageManager
import language.LocaleHelper
import logging.ErrorLogger
import app.login.LoginException
import app.login.SyncPrefs
import app.startup.StringDecoder
import androidx.core.lg.sync.SyncStatus
import com.google.firebase.auth.FirebaseAuth
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserDataHelper {

    companion object {

        @JvmField
        var pendingCount = 0

        // Starts with a single value and turns it into a list once a second one is added
        @Suppress("UNCHECKED_CAST")
        fun appendElement(current: Any?, element: Any?): Any? {
            // Trace: null plus a gives a; a plus b gives a new list [a, b]; that list plus c gets
            // c appended and is returned as the same list. A single value that is itself an
            // ArrayList is treated as the accumulated list.
            return when (current) {
                null -> element
                is ArrayList<*> -> {
                    (current as ArrayList<Any?>).add(element)
                    current
                }
                else -> {
                    val list = ArrayList<Any?>(4)
                    list.add(current)
                    list.add(element)
                    list
                }
            }
        }

        // Turns an exceptional completion state back into a failed result
        fun recoverResult(state: Any?): Result<Any?> {
            // Any state other than a WrappedValue, null included, becomes a success that holds the
            // state itself.
            return if (state is WrappedValue) Result.failure(state.cause) else Result.success(state)
        }

        fun singletonSetOf(element: Any?): Set<Any?> {
            // Collections.singleton returns an immutable one-element set.
            return Collections.singleton(element)
        }

        fun setOfElements(vararg elements: Any?): Set<Any?> {
            // The element count picks the representation: zero gives EmptySet, one gives an
            // immutable singleton, and more give a LinkedHashSet sized by
            // CollectionUtils.mapCapacity. That set keeps first-seen order and drops duplicates,
            // so (1, 2, 1) yields {1, 2}.
            return when (elements.size) {
                0 -> EmptySet
                1 -> singletonSetOf(elements[0])
                else -> {
                    val set = LinkedHashSet<Any?>(CollectionUtils.mapCapacity(elements.size))
                    for (element in elements) {
                        set.add(element)
                    }
                    set
                }
            }
        }

        @Throws(JSONException::class)
        fun toList(array: JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Nested arrays and objects are converted depth-first through toList and toMap, so the
            // result holds only lists, maps and leaf values. JSONObject.NULL entries in arrays are
            // kept as they are, unlike in toMap.
            for (i in 0 until array.length()) {
                var value: Any? = array.get(i)
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                }
                list.add(value)
            }
            return list
        }

        @Throws(JSONException::class)
        fun toMap(json: JSONObject): LinkedHashMap<String, Any?> {
            // The LinkedHashMap keeps the order in which json.keys() yields the keys.
            val map = LinkedHashMap<String, Any?>()
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                var value: Any? = json.get(key)
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                } else if (value == JSONObject.NULL) {
                    value = null
                }
                map.put(key, value)
            }
            return map
        }

        fun checkNonNegative(value: Long, name: String) {
            // Zero passes. For example, checkNonNegative(-1, "count") throws "count (-1) must be
            // >= 0".
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        fun shouldShowAd(context: Context, serverKey: String, config: String?): Boolean {
            // Rates are in basis points out of 10000 and are read from remote JSON shaped as
            // {serverKey: {config: rate}}. A missing server key or config key, an empty string, or
            // any parse or lookup exception falls back to 10000. Because the draw below is always
            // under 10000, that fallback always returns true.
            val rateBasisPoints = try {
                val adConfigStr = RemoteConfig.getString("ad_config_rate", "{}")!!
                if (adConfigStr.isNotEmpty()) {
                    val json = JSONObject(adConfigStr)
                    if (json.has(serverKey)) {
                        val serverConfig = json.getJSONObject(serverKey)
                        if (serverConfig.has(config)) serverConfig.getInt(config) else 10000
                    } else 10000
                } else 10000 // default to 100% if no config
            } catch (e: Exception) {
                e.printStackTrace()
                10000
            }
            // Math.random() is in [0, 1), so the draw is 0..9999. A rate of 2500 passes about one
            // call in four, 0 never passes, and 10000 or more always passes.
            return (Math.random() * 10000).toInt() < rateBasisPoints
        }

        fun logEvent(context: Context?, key: String, value: String) {
            // Sends key and value to Analytics together with a parameter string obtained from
            // StringDecoder.
            val params = StringDecoder.decode("", "")
            Analytics.log(context, key, params, value)
        }

        fun decrementPendingCount() {
            val current = pendingCount
            // The count stops at zero: 3 becomes 2, and 0 stays 0.
            if (current > 0) {
                pendingCount = current - 1
            }
        }

        fun getFirebaseAuth(): FirebaseAuth? {
            // When getInstance throws, the error is wrapped in a LoginException, printed, and
            // recorded after crash reporting is initialized. A failure during that reporting is
            // only printed, so the caller still gets null. Each failing call reports again, and
            // callers such as getCurrentUserId and isLoggedIn treat null as signed out.
            return try {
                FirebaseAuth.getInstance()
            } catch (e: Exception) {
                LoginException("FirebaseAuth.getInstance() error (${e.message})", e).apply {
                    printStackTrace()
                    try {
                        CrashReporting.initialize()
                        ErrorLogger.getErrorLogger().recordException(this)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                null
            }
        }

        fun loadLanguageIndex(context: Context): Int {
            val sp = try {
                context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
            } catch (e: Exception) {
                null
            }
            // Returns the stored index even when it is out of range: 99 selects the system locale
            // but still returns 99. It returns -1 when no index is stored, when preferences are
            // unavailable, or when an exception occurs before result is assigned.
            var result = -1
            try {
                val index = sp?.getInt("language_index", -1) ?: -1
                val locale = if (index >= 0 && index < LanguageManager.languages.size) {
                    LanguageManager.languages[index].locale
                } else {
                    LocaleHelper.getSystemLocale()
                }
                // appLocale is set before result, so a thrown exception leaves both the returned
                // -1 and the previous locale unchanged.
                LanguageManager.appLocale = locale
                result = index
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        fun todayDateKey(): Int {
            // The Calendar uses the time zone named by StringDecoder's output, not the device
            // zone.
            val cal = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("", "")))
            // Calendar.MONTH counts from 0, hence the +1. A month field of 2 and a day of 5 add
            // 300 + 5 to year*10000, giving a key ending in 0305.
            return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
        }

        // Last element reached when stepping from start towards end
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // If the progression is empty or has a single element (start >= end for a positive
            // step), end is returned unchanged. Each residue is shifted into [0, step) because
            // Kotlin's % keeps the dividend's sign.
            var last = end
            if (step > 0) {
                // Trace: (0, 10, 3) gives endPositive 1, startMod 0 and diff 1, so last is 9, from
                // 0, 3, 6, 9. With (1, 10, 3) the diff is 0, so last stays 10.
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // Reaching here with step >= 0 means step is exactly zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Trace: (10, 1, -4) gives negatedStep 4, startPositive 2, end residue 1 and diff
                // 1, so last is 2, from 10, 6, 2.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (diff < 0) diff + negatedStep else diff
                }
            }
            return last
        }

        fun getUserDataDir(context: Context, path: String): File {
            val userId = getCurrentUserId()
            // The path is rooted at cacheDir/user_data/<current user id>, so each user gets a
            // separate tree.
            val dir = File(context.cacheDir.absolutePath + "/user_data/$userId")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, path)
            if (!file.exists()) file.mkdir()
            return file
        }

        @Throws(IOException::class)
        fun getUserDataFile(context: Context, path: String): File {
            val userId = getCurrentUserId()
            // This is the same per-user root as getUserDataDir. The file is created empty only
            // when it is missing, and an existing file is left untouched. createNewFile can throw
            // the declared IOException.
            val dir = File(context.cacheDir.absolutePath + "/user_data/$userId")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, path)
            if (!file.exists()) file.createNewFile()
            return file
        }

        fun loadSyncStatus(): SyncStatus {
            // The status is stored per user as JSON like {"status": int, "time": long}. optInt and
            // optLong give 0 for missing fields.
            val saved = SyncPrefs.getPreferences().getString("sync_status_" + getCurrentUserId(), "")

            if (!saved.isNullOrEmpty()) {
                try {
                    val json = JSONObject(saved)
                    return SyncStatus(
                        json.optInt("status"),
                        json.optLong("time")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // An empty or unparsable value falls back to a default SyncStatus.
            return SyncStatus()
        }

        fun dateKeyToMillis(dateKey: Int): Long {
            // This is the inverse of todayDateKey, but it uses the device's default time zone and
            // gives midnight of that day. Calendar is lenient by default, so a day of 32 rolls
            // into the next month.
            val year = dateKey / 10000
            val month = (dateKey % 10000) / 100 - 1 // Calendar.MONTH is 0-indexed
            val day = dateKey % 100
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }

        fun getUserPhotoUrl(): String {
            // The photo URL is hidden whenever no Firebase user is signed in, even if one is
            // stored.
            if (!isLoggedIn()) return ""
            return SyncPrefs.getPreferences().getString("login_user_photo_url", "") ?: ""
        }

        fun getRemoteBackupPath(): String {
            // This is a relative path string, unlike getUserDataDir, which roots its path at
            // cacheDir.
            val userId = getCurrentUserId()
            return "user_data/$userId/remote_backup.json"
        }

        fun getUserDataZipPath(): String {
            val userId = getCurrentUserId()
            return "user_data/$userId/user_data.zip"
        }

        fun getCurrentUserId(): String {
            val firebaseAuth = getFirebaseAuth()
            // The id is resolved again on every call, so every derived path follows a user switch.
            // The stored firebase_user_id is used only when there is no current Firebase user.
            return firebaseAuth?.currentUser?.uid ?: SyncPrefs.getPreferences().getString("firebase_user_id", "") ?: ""
        }

        fun isNetworkAvailable(context: Context): Boolean {
            // Any failure gives false, as does a missing service, no active network, or missing
            // capabilities. Only NET_CAPABILITY_INTERNET is checked.
            return try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val network = cm?.activeNetwork
                val capabilities = cm?.getNetworkCapabilities(network)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        fun isDefaultLanguage(): Boolean {
            val currentLangCode = LanguageManager.appLocale.language.lowercase(LanguageManager.appLocale)
            // Gives true when the language code equals StringDecoder's value or when LocaleHelper
            // does not report the locale's language as right-to-left.
            return currentLangCode == StringDecoder.decode("", "") ||
                !LocaleHelper.isRtl(StringDecoder.getLanguageCode(LanguageManager.appLocale))
        }

        fun isLanguage(langCode: String): Boolean {
            val currentLangCode = LanguageManager.appLocale.language.lowercase(LanguageManager.appLocale)
            // The comparison is exact against the lowercased code, so a code passed in uppercase
            // never matches.
            return currentLangCode == langCode
        }

        /** True where the remote switch marks this as the new app, which shows the intro without its ad page. */
        fun getNewApp(context: Context): Boolean = RemoteConfig.getString("new_app", "0") == "1"

        /**
         * Only the night bits of uiMode are compared, so an undefined night mode counts as false.
         */
        fun isNightMode(context: Context): Boolean =
            (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        fun isLoggedIn(): Boolean {
            // The stored firebase_user_id is ignored here, so getCurrentUserId can return an id
            // while this returns false.
            return getFirebaseAuth()?.currentUser != null
        }

        fun isDefaultLocale(): Boolean {
            // Both the language and the country must match StringDecoder's values.
            val appLanguage = LanguageManager.appLocale.language.lowercase(LanguageManager.appLocale)
            if (appLanguage == StringDecoder.decode("", "")) {
                val appCountry = LanguageManager.appLocale.country.lowercase(LanguageManager.appLocale)
                if (appCountry == StringDecoder.decode("", "")) {
                    return true
                }
            }
            return false
        }

        fun saveLanguageIndex(context: Activity, index: Int) {
            val sp = try {
                context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
            } catch (e: java.lang.Exception) {
                null
            }
            // The method returns silently when preferences cannot be opened, and appLocale then
            // stays unchanged.
            sp ?: return
            try {
                // commit writes synchronously before appLocale changes. An out-of-range index is
                // still stored, and loadLanguageIndex later maps it to the system locale.
                sp.edit().putInt("language_index", index).commit()
                val locale = if (index >= 0 && index < LanguageManager.languages.size) {
                    LanguageManager.languages[index].locale
                } else {
                    LocaleHelper.getSystemLocale()
                }
                LanguageManager.appLocale = locale
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Replaces each %s in order; arguments left over are appended in brackets
        fun formatMessage(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            // The vararg array is overwritten in place with each argument's string form. When
            // toString throws, the argument is replaced by a marker naming its class, identity
            // hash and exception, and a WARNING is logged.
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // The capacity estimate allows 16 characters per argument on top of the template.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            // The loop stops when either arguments or placeholders run out. formatMessage("a %s b
            // %s", 1) gives "a 1 b %s", leaving later placeholders literal.
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                // Skips the two characters of "%s" so the next search starts after it.
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            // Leftover arguments are appended in brackets: formatMessage("x=%s", 1, 2, 3) gives
            // "x=1 [2, 3]".
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                var rest = i + 1
                while (rest < values.size) {
                    builder.append(", ").append(values[rest])
                    rest++
                }
                builder.append(']')
            }
            return builder.toString()
        }
    }
}
