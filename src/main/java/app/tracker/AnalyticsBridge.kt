/*
 * Connects native Android state to Dart code through a global singleton that holds the Flutter
 * engine, the application, the remote settings and the event service. DefaultValueProvider reads
 * configuration values, logs events, starts ad loading or showing, and checks ad readiness. Its
 * methods return early with empty or false results until application is set, and in places
 * remoteConfig too. Event JSON becomes either a Firebase Analytics event or, when its flag key is
 * true, a batch of user properties.
 */
package app.tracker

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import app.ads.AdSettings
import app.ads2.GoogleAdChain
import app.ads2.LanguageNativeAds
import app.ads2.MetaAdChain
import app.ads2.EuAdChain
import app.attribution2.DeviceInfoStore
import app.attribution2.InstallTracker
import app.config.RemoteSettings
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

object AnalyticsBridge {

    /**
     * Stays null until assigned; while it is null, dispatchEvent and the delayed notices in
     * triggerFeature do nothing.
     */
    @JvmField
    var eventService: AnalyticsService? = null

    @JvmField
    var flutterEngine: io.flutter.embedding.engine.FlutterEngine? = null

    @JvmField
    var application: Application? = null

    /**
     * When this is null, config lookups in resolveValue fall back to defaultValue, triggerFeature
     * returns at once and isFeatureEnabled returns false.
     */
    @JvmField
    var remoteConfig: RemoteSettings.Values? = null

    @JvmField
    val defaultValue = StringDecoder.decode("", "")

    /**
     * Keeps the last value set for each property name through setUserProperty.
     */
    @JvmField
    val userProperties = LinkedHashMap<String, String>()

    @JvmField
    val pendingValues = LinkedHashMap<String, String>()

    class DefaultValueProvider : ValueProvider {
        companion object {
            @JvmField
            val instance = DefaultValueProvider()
        }

        // Picks a result by key. One decoded key returns a joined diagnostic string and another
        // returns the device description. A key containing a decoded separator is split and each
        // part is looked up in the remote settings, and any other key is looked up directly.
        // Missing or empty settings become defaultValue, and any exception yields an empty string.
        fun resolveValue(key: String): String {
            try {
                if (StringDecoder.decode("", "") == key) {
                    val extras = ArrayList<String>()
                    val app = application
                    if (app != null) {
                        // Entries are appended in a fixed order, so each field is known only by
                        // its position in the joined string; this first one shows whether remote
                        // settings are loaded.
                        extras.add(if (remoteConfig == null) StringDecoder.decode("", "") else "true")
                        extras.add(DeviceInfoStore.currentState().toString())

                        // SIM presence stays false if the service lookup or the cast throws, and
                        // the absent, unknown and not-ready states also count as no SIM.
                        var hasSim = false
                        try {
                            hasSim = (app.getSystemService(StringDecoder.decode("", "")) as TelephonyManager).simState !in listOf(
                                TelephonyManager.SIM_STATE_ABSENT,
                                TelephonyManager.SIM_STATE_UNKNOWN,
                                TelephonyManager.SIM_STATE_NOT_READY
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        extras.add(hasSim.toString())
                        extras.add(StringDecoder.decode("", ""))
                        extras.add(app.resources.getInteger(R.integer.show_App_inner).toString())
                        extras.add(InstallTracker.resolveSourceType().toString())

                        val deviceValue = DeviceInfoStore.readId(app)
                        extras.add(if (deviceValue.isEmpty()) StringDecoder.decode("", "") else deviceValue)

                        val resolvedValue = DeviceInfoStore.resolveId(
                            app, remoteConfig?.read(application, StringDecoder.decode("", ""))
                        )
                        extras.add(if (resolvedValue.isEmpty()) StringDecoder.decode("", "") else resolvedValue)

                        extras.add(
                            if (InstallTracker.storedReferrer.isNotEmpty())
                                StringDecoder.decode("", "") else StringDecoder.decode("", "")
                        )
                        extras.add(StringDecoder.decode("", ""))
                    }
                    val result = extras.joinToString(StringDecoder.decode("", ""))
                    return result
                }

                if (StringDecoder.decode("", "") == key) {
                    return DeviceInfoStore.describe()
                }

                if (key.contains(StringDecoder.decode("", ""))) {
                    val parts = key.split(StringDecoder.decode("", ""))
                    // Example: a key made of two parts yields two settings, each replaced by
                    // defaultValue when it is missing or empty, then rejoined with a decoded
                    // joiner.
                    val values = parts.map {
                        val configured =
                            remoteConfig?.read(application, it)
                        if (configured != null) {
                            if (configured.isNotEmpty()) {
                                configured
                            } else {
                                defaultValue
                            }
                        } else {
                            defaultValue
                        }
                    }
                    val joined = values.joinToString(StringDecoder.decode("", ""))
                    return joined
                }

                val param = remoteConfig?.read(application, key)
                return if (param != null && param.isNotEmpty()) {
                    param
                } else {
                    defaultValue
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ""
        }

        // Parses the JSON, and nothing is logged if applyConfig takes it as a user-property
        // update. Otherwise the value under a decoded name key becomes the event name, and the
        // other String, Int, Long, Double and Boolean values become Bundle parameters. Nested
        // objects and other types are dropped, no event is sent without a non-empty name, and
        // malformed JSON is caught and printed.
        fun logEvent(eventJson: String) {
            try {
                val context = application ?: return

                val data = JSONObject(eventJson)

                if (AnalyticsBridge.applyConfig(context, data)) return

                val params = Bundle()

                var name = ""
                for (key in data.keys()) {
                    // opt gives null only for absent keys; JSONObject.NULL is a real object, so it
                    // passes here and then matches no branch below.
                    val value = data.opt(key) ?: continue

                    if (key == StringDecoder.decode("", "") && value is String) {
                        name = value
                        continue
                    }

                    when (value) {
                        is String -> params.putString(key, value)
                        is Int -> params.putInt(key, value)
                        is Long -> params.putLong(key, value)
                        is Double -> params.putDouble(key, value)
                        is Boolean -> params.putBoolean(key, value)
                    }
                }

                if (name.isNotEmpty()) {
                    val analytics = FirebaseAnalytics
                        .getInstance(context)
                    analytics.logEvent(name, params)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Starts showing or loading one of four ad kinds chosen by name, and does nothing without
        // an application or remote settings. When AdSettings.shouldShowAd refuses, three branches
        // notify the Dart side after a delay and the fourth notifies it at once, instead of
        // touching the ad classes.
        fun triggerFeature(name: String) {
            val context = application ?: return

            if (remoteConfig == null) return

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")

            when (name) {
                StringDecoder.decode("", "") -> {
                    // If shouldShowAd throws, the exception is printed and the ad is shown anyway.
                    try {
                        if (!AdSettings.shouldShowAd(context)) {
                            // 延迟后重新请求
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Sends the name with a false flag after 200 ms, and does nothing
                                // if eventService is null by then.
                                eventService?.sendOnMainThread(
                                    name, false
                                ) {}
                            }, 200L)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    CurrentActivity.activity?.let { GoogleAdChain.instance.show(it) }
                }

                StringDecoder.decode("", "") -> {
                    try {
                        if (!AdSettings.shouldShowAd(context)) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                eventService?.sendOnMainThread(name, false) {}
                            }, 1500L)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    CurrentActivity.activity?.let {
                        EuAdChain.load(it)
                    }
                }

                StringDecoder.decode("", "") -> {
                    try {
                        if (!AdSettings.shouldShowAd(context)) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Unlike the other branches, this delayed notice uses
                                // sendEnabledEvent, so the flag sent is true.
                                eventService?.sendEnabledEvent(
                                    name
                                ) {}
                            }, 1500L)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    CurrentActivity.activity?.let {
                        val provider = MetaAdChain
                        // Checked again with the activity's application context; on refusal the
                        // listener, if set, gets a load failure instead of a show.
                        if (!AdSettings.shouldShowAd(it.applicationContext)) {
                            provider.listener?.onAdFailedToLoad(StringDecoder.decode("", ""))
                        } else {
                            provider.show(it)
                        }
                    }
                }

                StringDecoder.decode("", "") -> {
                    // This check has no try, so an exception from shouldShowAd reaches the caller.
                    if (!AdSettings.shouldShowAd(context)) {
                        eventService?.sendOnMainThread(
                            name, false) {}
                        return
                    }

                    LanguageNativeAds.instance.loadAdForContext(context)
                }
            }
        }

        // Reports whether the ad kind chosen by name is ready; unknown names, a missing
        // application or missing remote settings give false.
        fun isFeatureEnabled(name: String): Boolean {
            val context = application ?: return false
            if (context.applicationContext == null || remoteConfig == null) {
                return false
            }

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")

            return when (name) {
                StringDecoder.decode("", "") -> GoogleAdChain.instance.isReady
                StringDecoder.decode("", "") -> EuAdChain.isReady
                StringDecoder.decode("", "") -> MetaAdChain.isReady
                StringDecoder.decode("", "") -> LanguageNativeAds.instance.hasNativeAd()
                else -> false
            }
        }
    }

    /**
     * Posts to the service's main-looper handler so the send runs on the main thread; only whether
     * values is non-null is sent, not values itself.
     */
    @JvmStatic
    fun dispatchEvent(category: String, values: String?) {
        val service = eventService ?: return

        try {
            service.handler.post {
                service.sendEvent(category, values != null) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores a user property and forwards it to Firebase Analytics. A decoded fixed key is ignored
     * once it already holds a particular decoded value, so that value cannot be overwritten here.
     */
    @JvmStatic
    fun setUserProperty(context: Context, key: String, value: String) {
        try {
            val fixedKey = StringDecoder.decode("", "")

            if (key == fixedKey) {
                if (userProperties.containsKey(fixedKey) && userProperties[fixedKey] == StringDecoder.decode("", "")) return
            }

            userProperties[key] = value

            FirebaseAnalytics.getInstance(context)
                .setUserProperty(key, value)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the decoded flag key is true. In that case every other String entry
     * becomes a user property and is also logged as an error while remote settings are null.
     * Non-String values are skipped, and an exception returns false even if some properties were
     * already set.
     */
    internal fun applyConfig(context: Application, json: JSONObject): Boolean {

        return try {
            val key = StringDecoder.decode("", "")
            if (json.optBoolean(key)) {
                for (k in json.keys()) {
                    if (k == key) continue

                    json.opt(k)?.let { it ->
                        if (it is String) {
                            setUserProperty(context, k, it)
                            if (remoteConfig == null) {
                                Log.e(
                                    StringDecoder.decode("", ""),
                                    "$k" + it
                                )
                            }
                        }
                    }
                }
                true
            } else {
                false
            }

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
