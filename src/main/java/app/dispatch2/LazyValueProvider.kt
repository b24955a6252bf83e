/*
 * Produces a value on demand for a lazy initializer: kind 7 and any unmatched kind return Unit,
 * while kind 8 resolves a string for the key splash_two_ui_exp. Kind 8 tries three sources in
 * turn: the Firebase Remote Config value, then a string saved earlier in LocalAbSp's
 * SharedPreferences, then a random entry from a variations list. A random pick is reported as an
 * event and written back under the same key, so later calls find it in preferences and keep
 * returning it while Remote Config has nothing for the key. Each step is logged.
 */
package app.dispatch2

import analytics.FbEventHelper
import android.text.TextUtils
import com.drojian.localablib.LocalAbSp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigHolder
import logging.Logger
import prefs.PrefsWrapper
import app.startup.StringDecoder
import app.util.AppHelpers
import kotlin.random.Random

/**
 * kind picks the branch of invoke(); the result is either Unit or a nullable String depending on
 * kind, so callers must know which kind they built.
 */
class LazyValueProvider(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            7 -> return Unit
            8 -> {
                val variations = listOf("", "")
                var fallback: Any = ""
                val type: Class<*> = "".javaClass
                var prefValue: String? = null
                var result: Any? = null
                try {
                    // The shared RemoteConfigHolder is created at most once, under a lock on its
                    // class, so concurrent first calls get the same instance.
                    val holder = synchronized(RemoteConfigHolder::class.java) {
                        if (RemoteConfigHolder.instance == null) {
                            RemoteConfigHolder.instance = RemoteConfigHolder()
                        }
                        RemoteConfigHolder.instance
                    }
                    var remoteValue: String?
                    try {
                        // The FirebaseRemoteConfig handle is fetched lazily and cached on the
                        // holder, and this check runs outside the class lock.
                        if (holder.remoteConfig == null) {
                            holder.remoteConfig = FirebaseRemoteConfig.getInstance()
                        }
                        if (!TextUtils.isEmpty("splash_two_ui_exp")) {
                            val value = holder.remoteConfig.getValue("splash_two_ui_exp").asString()
                            // An empty remote string counts as absent, so an unset key falls
                            // through to the saved and random sources.
                            remoteValue = if (value.isEmpty()) null else value
                        } else {
                            remoteValue = null
                        }
                    } catch (e: Throwable) {
                        // Any throwable from Remote Config, including an Error, is caught here and
                        // treated as having no remote value.
                        e.printStackTrace()
                        remoteValue = null
                    }
                    Logger.tag("LocalAbTester").debug("getRemoteConfigValue: remoteValue=$remoteValue")
                    // type is the String class, so the remote string is used as is; an Int type
                    // would parse it with toIntOrNull, giving null for text such as "abc", and any
                    // other type throws, which is caught below.
                    if (type == Int::class.javaPrimitiveType) {
                        result = remoteValue!!.toIntOrNull()
                    } else {
                        if (type != String::class.java) {
                            throw IllegalArgumentException("Unsupported type:" + type.simpleName)
                        }
                        result = remoteValue
                    }
                } catch (e: Exception) {
                    // A failure anywhere in the remote lookup leaves result null, which sends the
                    // call to the local fallback instead of failing it.
                    result = null
                }
                Logger.tag("LocalAbTest").info("getAbTestValue: key=splash_two_ui_exp, remoteValue=$result")

                if (result != null) {
                    if (result is String) {
                        result.length
                    }
                } else {
                    val prefs = LocalAbSp
                    val sp = prefs.wrapper()?.sharedPreferences
                    // A null preferences wrapper counts as no saved value; when the key exists,
                    // its string is used, read as "" when the second wrapper() call returns null
                    // or getString gives null.
                    if (sp?.contains("splash_two_ui_exp") ?: false) {
                        val saved = prefs.wrapper()
                        prefValue = if (saved != null) {
                            saved.sharedPreferences.getString("splash_two_ui_exp", "") ?: ""
                        } else {
                            ""
                        }
                    }
                    Logger.tag("LocalAbTest").info("getAbTestValue: key=splash_two_ui_exp, local saved=$prefValue")
                    // A saved value, even an empty one, takes priority over a new random pick,
                    // which keeps the choice the same across calls.
                    if (prefValue != null) {
                        result = prefValue
                    } else {
                        // No remote or saved value: pick a random variation and remember it
                        val key = (0 until variations.size).random(Random.Default)
                        Logger.tag("LocalAbTest").info("getAbTestValue: key=splash_two_ui_exp, random index = $key")
                        // getOrNull guards the index, and if nothing is found, fallback keeps its
                        // initial value.
                        val picked = variations.getOrNull(key)
                        if (picked != null) {
                            fallback = picked
                        }
                        Logger.tag("LocalAbTest").info("getAbTestValue: key=splash_two_ui_exp, result=$fallback")
                        val chosen: Any = fallback
                        val firstValue = fallback as String
                        StringDecoder.decode("", "")
                        val ctx = AppHelpers.getAppContext()
                        val eventName = StringDecoder.decode("", "")
                        // The picked variation is reported as an event with the app context before
                        // it is stored.
                        FbEventHelper.logPurchaseEvent(ctx, eventName, firstValue)

                        // The pick is stored with putInt or putString to match its type, and
                        // apply() writes asynchronously; any other type throws
                        // IllegalArgumentException, which is outside the try and so leaves
                        // invoke().
                        if (chosen is Int) {
                            val intValue = chosen.toInt()
                            val wrapper = prefs.wrapper()
                            if (wrapper != null) {
                                val editor = (wrapper.edit() as PrefsWrapper.WrappedEditor).editor
                                    .putInt("splash_two_ui_exp", intValue)
                                editor?.apply()
                            }
                        } else {
                            if (chosen !is String) {
                                throw IllegalArgumentException("Unsupported type:" + chosen.javaClass.simpleName)
                            }
                            val strValue = chosen
                            val wrapper = prefs.wrapper()
                            if (wrapper != null) {
                                val editor = (wrapper.edit() as PrefsWrapper.WrappedEditor).editor
                                    .putString("splash_two_ui_exp", strValue)
                                editor?.apply()
                            }
                        }
                        result = chosen
                    }
                }
                // With type fixed to String, result is a String or null at this point, so the cast
                // holds.
                return result as String?
            }
            else -> return Unit
        }
    }
}
