/*
 * Gathers ad defaults and two gating checks for screens and users.
 */
package adcheck

import android.app.Activity
import android.content.Context
import app.config.RemoteSettings
import app.util2.RemoteConfig
import prefs.UserPrefs

object AdLoadChecker {

    @JvmField
    val defaultSource = "app"

    @JvmField
    val defaultArgs: List<String> = emptyList()

    /**
     * Read from remote config once, on first use, with an empty fallback, so later changes to
     * engine_mode are not picked up.
     */
    val lazyMode = lazy { RemoteConfig.getString("engine_mode", "") }

    val alternateArgs: List<String> get() = listOf(lazyMode.value)

    /**
     * Each read builds a new Values object.
     */
    val engineConfig get() = RemoteSettings.Values()

    // A screen that is going away gets no ad layout, bar changes or navigation
    @JvmStatic
    fun check(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    // The interval between full-screen ads applies to users who see ads
    @JvmStatic
    fun isEnabled(context: Context): Boolean = !UserPrefs.isPremium()
}
