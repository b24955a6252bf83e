/*
 * Decides whether the rate prompt may appear, sends an analytics event for it and shows it. If the
 * first dialog throws, a simpler one is shown instead. showRateIfAllowed is reached from
 * RateDialogHelper.tryShowRateDialog. The dialog reports to a RateTracker built from the caller's
 * RateListener. Both it and sendRateEvent load the shared rate mode from preferences while it is
 * still -1.
 */
package app.rate

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import analytics.EventParamsSender
import analytics.FbEventHelper
import tracking.RateTracker
import rating.config.RateConfig
import app.settings.LanguageManager
import language.LocaleHelper
import app.startup.StringDecoder
import app.targetrange.ReviewPromptDialog
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import rating.dialog.DefaultRatingDialog
import rating.listener.RateListener
import java.util.Locale

object RateDisplay {

    init {
        StringDecoder.decode("", "")
    }

    fun showRateIfAllowed(
        activity: Activity,
        forced: Boolean,
        callback: RateListener
    ): Boolean {
        // forced bypasses the disabled flag and the launch-count gate below, but not the locale
        // check.
        if (LanguageManager.Prefs.isRateDisabled() && !forced) return false

        val locale = LanguageManager.currentLocale
        if (locale != null) {
            try {
                val country = locale.country
                val language = locale.language
                val indCountry = StringDecoder.decode("", "")
                val indLang = StringDecoder.decode("", "")

                // A country containing the first decoded value, or a lowercased language starting
                // with the second, blocks the prompt. An error here is only logged, and the prompt
                // goes ahead.
                if (!TextUtils.isEmpty(country) && country.contains(indCountry)) {
                    return false
                }
                if (!TextUtils.isEmpty(language)) {
                    val lowerLang = language.lowercase(Locale.getDefault())
                    if (lowerLang.startsWith(indLang, false)) {
                        return false
                    }
                }
            } catch (e: Exception) {
                logMessage("Error checking Indonesia locale: ${e.message}")
            }
        }

        val launchCount = LanguageManager.Prefs.getSavedRecordCount()
        // Unforced prompts appear only on record counts 1, 3, 5 and 10; a count of 4, for example,
        // returns false.
        if (!forced && launchCount != 1 && launchCount != 3 && launchCount != 5 && launchCount != 10) {
            return false
        }

        // Unless forced, the event carries the count as text, such as "3".
        val eventSuffix = if (forced) StringDecoder.decode("", "") else "" + launchCount
        val eventName = StringDecoder.decode("", "")

        if (RateDialogHelper.rateMode == -1) {
            val loaded = LanguageManager.Prefs.loadRateMode()
            RateDialogHelper.rateModeLoaded = true
            RateDialogHelper.rateMode = loaded
        }

        // Each branch builds a decoded key plus the suffix; which key is used depends on whether
        // the mode is 1.
        val params = if (RateDialogHelper.rateMode == 1) {
            arrayOf(StringDecoder.decode("", ""), eventSuffix)
        } else {
            arrayOf(StringDecoder.decode("", ""), eventSuffix)
        }
        
        FbEventHelper.runWhenActivityReady(activity, EventParamsSender(activity, eventName, *params))

        val rateCallback = RateTracker(activity, eventSuffix, callback)

        try {
            val config = RateConfig().apply {
                rtl = LocaleHelper.isRtl(activity)
                // debuggable is true only when FLAG_DEBUGGABLE is set in the application flags.
                debuggable = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
                storeUrl = "https://play.google.com/store/apps/details?id=" + activity.packageName
                title = activity.resources.getString(R.string.rate_prompt_title)
            }
            
            ReviewPromptDialog().show(activity, config, rateCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            
            // The fallback dialog repeats the setup with its own RTL test and lets a touch outside
            // cancel it.
            val defaultConfig = RateConfig().apply {
                rtl = try {
                    val lang = activity.resources.configuration.locale.language.lowercase(Locale.getDefault())
                    lang == "" || lang == "" || lang == "" || lang == ""
                } catch (t: Throwable) {
                    t.printStackTrace()
                    false
                }
                debuggable = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
                storeUrl = "https://play.google.com/store/apps/details?id=" + activity.packageName
                title = activity.resources.getString(R.string.rate_prompt_title)
                cancelOnTouchOutside = true
            }
            DefaultRatingDialog().show(activity, defaultConfig, rateCallback)
        }
        // true means a dialog was attempted, not that the user rated.
        return true
    }

    fun logMessage(message: String) {}

    fun sendRateEvent(status: Int, activity: Activity, reason: String) {
        val eventName = StringDecoder.decode("", "")
        
        if (RateDialogHelper.rateMode == -1) {
            val loaded = LanguageManager.Prefs.loadRateMode()
            RateDialogHelper.rateModeLoaded = true
            RateDialogHelper.rateMode = loaded
        }

        val params = if (RateDialogHelper.rateMode == 1) {
            // status is written in base 10 after the reason.
            arrayOf(StringDecoder.decode("", ""), reason, status.toString(10))
        } else {
            arrayOf(StringDecoder.decode("", ""), reason, status.toString(10))
        }
        
        FbEventHelper.runWhenActivityReady(activity, EventParamsSender(activity, eventName, *params))
    }
}
