/*
 * User settings in the "user" group. The private properties are reached only through the functions
 * below, which give either read-only or write-only access. The ints and longs are local, while the
 * cloud-registered flags also stamp their change time when set.
 */
package prefs

import preference.PreferenceModel

object UserPrefs : PreferenceModel() {
    override val groupName = "user"

    var isGuideCompleted by registerBooleanForCloud(false, "guide_completed")
    var firstOpenTime by registerLong("first_open_time")
    var installVersionName by register("", "install_version_name")
    var showUpdateTip by registerBooleanForCloud(true, "show_update_tip")
    private val opens by registerInt("open_count")
    private val selected by registerInt("selected_index", default = -1)
    private var frequent by registerBooleanForCloud(false, "frequent_user")
    private var launchTime by registerLong("launch_timestamp")
    private val premium by registerBooleanForCloud(false, "premium")

    fun getOpenCount() = opens
    fun getSelectedIndex() = selected
    fun setFrequentUser(value: Boolean) { frequent = value }
    fun setLaunchTimestamp(time: Long) { launchTime = time }
    fun isPremium() = premium
}
