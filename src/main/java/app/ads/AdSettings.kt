/*
 * Decides from remote settings whether ads may be shown and whether an interstitial cooldown is
 * active. shouldShowAd combines a per-version delay read as JSON, a resource grace period and an
 * on/off switch; isWithinCooldown resolves a seconds value through fallback keys and compares it
 * with the last interstitial time.
 */
package app.ads

import android.content.Context
import android.text.TextUtils
import app.policy.VersionPolicy
import app.settings.LanguageManager
import app.startup.StringDecoder
import app.util2.RemoteConfig
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.json.JSONObject

/**
 * Reads the ad-gating settings through [RemoteConfig] and evaluates
 * whether an ad may be shown right now.
 */
object AdSettings {

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    val adSwitchKey: String = StringDecoder.decode("", "")
    val resumeAdSwitchKey: String = StringDecoder.decode("", "")
    val fallbackCooldownKey: String = StringDecoder.decode("", "")
    val cooldownKey: String = StringDecoder.decode("", "")
    val interstitialIntervalKey: String = StringDecoder.decode("", "")
    val rateModeKey: String = StringDecoder.decode("", "")

    fun shouldShowAd(context: Context): Boolean {
        // A failed package lookup yields -1, which only matches a JSON entry keyed by that number.
        val versionCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ex: Exception) {
            ex.printStackTrace()
            -1
        }

        // Default policy: enabled with a 720-minute delay, kept when the remote JSON is empty or
        // cannot be parsed.
        var allowed = VersionPolicy(true, 720L)
        val perVersionJson = RemoteConfig.getString("", "")
        if (perVersionJson.isNotEmpty()) {
            try {
                // Version codes map to minutes: for versionCode 42 and an entry of 60 under key 42
                // the delay is 60, a missing entry keeps 720, and a negative value disables ads
                // for that version.
                val minutes = JSONObject(perVersionJson).optLong(versionCode.toString(), 720L)
                allowed = VersionPolicy(minutes >= 0, minutes)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        val graceMinutes = context.resources.getInteger(R.integer.ad_min_grace_minutes)
        // A non-positive grace value makes require throw IllegalArgumentException.
        require(graceMinutes > 0) { "" }
        if (allowed.enabled) {
            val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val minutesSinceInstall = (System.currentTimeMillis() - installTime) / 60000L
            // Grace is subtracted from elapsed time, so ads start after delay plus grace: 800
            // minutes since install with grace 30 gives 770, not below 720, so checks continue; at
            // 700 minutes it gives 670 and ads are blocked.
            if (minutesSinceInstall - graceMinutes < allowed.minutes) return false

            val onValue = StringDecoder.decode("", "")
            val offValue = StringDecoder.decode("", "")
            val defaultValue = StringDecoder.decode("", "")
            val switchValue = RemoteConfig.getString(adSwitchKey, defaultValue)
            // Blocked only when the stored value equals offValue and differs from onValue.
            if (onValue != switchValue && offValue == switchValue) return false
            return true
        }
        return false
    }

    @JvmStatic
    fun getStringOrDefault(key: String, defaultValue: String): String {
        return try {
            val result = RemoteConfig.getString(key, defaultValue)
            // Both an exception from RemoteConfig and an empty stored value yield defaultValue.
            result.ifEmpty { defaultValue }
        } catch (ex: Exception) {
            defaultValue
        }
    }

    fun isWithinCooldown(): Boolean {
        val fallbackSecondsKey = fallbackCooldownKey
        val secondsKey = cooldownKey
        val defaultSeconds = StringDecoder.decode("", "")

        val secondsStr: String
        // Resolution runs in steps: the primary key, an empty result replaced by a decoded
        // constant, a sentinel match redirecting to the fallback key, then another decoded default
        // if still empty.
        var primary = RemoteConfig.getString(secondsKey, defaultSeconds)
        secondsStr = if (TextUtils.isEmpty(primary)) StringDecoder.decode("", "") else primary

        primary = if (StringDecoder.decode("", "") == secondsStr) {
            RemoteConfig.getString(fallbackSecondsKey, StringDecoder.decode("", ""))
        } else {
            secondsStr
        }
        val resolved = if (TextUtils.isEmpty(primary)) StringDecoder.decode("", "") else primary

        var seconds = 0
        // A non-numeric value leaves seconds at 0, meaning no cooldown.
        try { seconds = resolved.toInt() } catch (ignored: Exception) {}
        if (seconds > 0) {
            val elapsed = System.currentTimeMillis() - LanguageManager.lastInterstitialTimestamp
            // With 30 seconds configured and the last interstitial 12,000 ms ago, 12,000 is below
            // 30,000, so the cooldown is active.
            if (elapsed < seconds * 1000) return true
        }
        return false
    }
}
