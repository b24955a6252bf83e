/*
 * Each constant ties a synced setting to its PreferenceModel and key. timestamp asks that model
 * when the key last changed. currentValue is a function called each time, so it always returns the
 * live value rather than one captured at startup.
 */
package app.settings

import app.prefs.Prefs
import preference.PreferenceModel

/**
 * The synced settings, in the order of the sync JSON array (entry 0 holds the records). Each one is
 * sent as [time of its last local change, current value].
 */
enum class SettingKey(private val model: PreferenceModel?, private val key: String, val currentValue: () -> Any) {
    /**
     * Has no model, so its timestamp is always 0.
     */
    Records(null, "", { "" }),
    ChipItems(Prefs, "notes", Prefs::notes),
    Unit(UnitSettings, "unit", UnitSettings::unit),
    OpenState(GlucoseRangeSettings, "openStateKey", GlucoseRangeSettings::openState),
    Default(GlucoseRangeSettings, "defaultKey", GlucoseRangeSettings::default),
    AfterMeal1H(GlucoseRangeSettings, "afterMeal1HKey", GlucoseRangeSettings::afterMeal1H),
    AfterMeal2H(GlucoseRangeSettings, "afterMeal2HKey", GlucoseRangeSettings::afterMeal2H),
    Fasting(GlucoseRangeSettings, "fastingKey", GlucoseRangeSettings::fasting),
    BeforeAMeal(GlucoseRangeSettings, "beforeAMealKey", GlucoseRangeSettings::beforeAMeal),
    AsleepTime(GlucoseRangeSettings, "asleepTimeKey", GlucoseRangeSettings::asleepTime),
    BeforeExercise(GlucoseRangeSettings, "beforeExerciseKey", GlucoseRangeSettings::beforeExercise),
    AfterExercise(GlucoseRangeSettings, "afterExerciseKey", GlucoseRangeSettings::afterExercise),
    /**
     * Reads through Prefs.getRateShown, whose private flag Prefs registers under this same
     * "rate_shown" key.
     */
    HasRated(Prefs, "rate_shown", Prefs::getRateShown);

    /**
     * The key must match the one the model registered, as "notes" and "rate_shown" do in Prefs.
     * Without a model, the null from the safe call becomes 0.
     */
    fun timestamp(): Long = model?.updateTime(key) ?: 0L
}
