/*
 * Forwards everything to Prefs. The last ad time is written to Prefs.lastAdTime by both the
 * property and setLastAdTime, so nothing is cached here and readers always see the stored value.
 */
package app.settings

import app.prefs.Prefs

object AppPreferences {
    val instance get() = this

    /**
     * The condition filter the tracker and the history share (Prefs.getConditionFilter).
     */
    fun conditionFilter() = Prefs.getConditionFilter()

    /**
     * When an interstitial was last shown; ad cooldowns count from it.
     */
    var lastAdShownTime: Long
        get() = Prefs.lastAdTime
        set(value) {
            Prefs.lastAdTime = value
        }

    fun setLastAdTime(time: Long) {
        lastAdShownTime = time
    }
}
