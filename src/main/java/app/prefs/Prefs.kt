/*
 * Declares the app's stored preferences under the group "prefs" through PreferenceModel's register
 * helpers, each bound to a key name. The period, filter, rate mode, rate-shown flag and
 * first-day-of-week index are private. Other code reaches them only through the functions below,
 * which read or write the delegated properties directly.
 */
package app.prefs

import preference.PreferenceModel

object Prefs : PreferenceModel() {
    override val groupName = "prefs"

    var country by register("", "country")
    /**
     * The note chips as a JSON array, synced as SettingKey.ChipItems.
     */
    var notes by register("[]", "notes", true)
    var lastCondition by registerInt("last_condition")
    var lastAdTime by registerLong("last_ad_time")
    var showTargetRangeTip by registerBooleanForCloud(true, "show_target_range_tip")
    /**
     * Records saved so far; the rate prompt comes at the 1st, 3rd, 5th and 10th.
     */
    var recordCount by registerInt("record_count")
    var rateDisabled by registerBooleanForCloud(false, "rate_disabled")
    private var period by registerInt("period_index")
    /**
     * 0 shows every condition, n the records whose condition + 1 is n.
     */
    private var filter by registerInt("condition_filter")
    /**
     * Reads -1 until saveRateMode stores a value.
     */
    private var mode by registerInt("rate_mode", default = -1)
    private var rated by registerBooleanForCloud(false, "rate_shown")
    /**
     * A private val with no setter function, so this object only reads first_day_of_week.
     */
    private val weekStart by registerInt("first_day_of_week")

    fun getPeriodIndex() = period
    fun getConditionFilter() = filter
    fun setConditionFilter(index: Int) { filter = index }
    fun loadRateMode() = mode
    fun saveRateMode(rateMode: Int) { mode = rateMode }
    fun getRateShown() = rated
    fun setRateShown(shown: Boolean) { rated = shown }
    fun isRateDisabled() = rateDisabled
    fun getSavedRecordCount() = recordCount
    fun getFirstDayOfWeekIndex() = weekStart
}
