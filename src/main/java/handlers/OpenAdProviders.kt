/*
 * Each class is a function object. Every time it is invoked, it reads one app-open ad setting from
 * RemoteConfig, with a fixed default when the key is missing.
 */
package handlers

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import app.util2.RemoteConfig

// Settings of the ad shown on return to the app, read once per screen

class LoadAppOpenAdProvider(val activity: OpenAdLoadingActivity, val kind: Int) : () -> Boolean {
    /**
     * True unless the config names a different ad type.
     */
    override fun invoke() = RemoteConfig.getString("open_ad_type", "app_open") == "app_open"
}

class AdUnitIdProvider(val activity: OpenAdLoadingActivity, val kind: Int) : () -> String {
    /**
     * Returns the config text as it is.
     */
    override fun invoke() = RemoteConfig.getString("open_ad_unit", "")
}

class MaxLoadTimeProvider(val kind: Int) : () -> Long {
    /**
     * Missing or non-numeric text gives 0.
     */
    override fun invoke() = RemoteConfig.getString("open_ad_max_load_ms", "0").toLongOrNull() ?: 0L
}

class StayAfterClickProvider(val activity: OpenAdLoadingActivity, val kind: Int) : () -> Boolean {
    /**
     * Only the exact text "1" counts as true, and the default is on.
     */
    override fun invoke() = RemoteConfig.getString("open_ad_stay_after_click", "1") == "1"
}

class EventsEnabledProvider(val activity: OpenAdLoadingActivity, val kind: Int) : () -> Boolean {
    override fun invoke() = RemoteConfig.getString("open_ad_events", "1") == "1"
}
