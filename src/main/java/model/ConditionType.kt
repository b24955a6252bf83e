/*
 * Lists the reading conditions, each with a name resource and two GlucoseRangeSettings providers:
 * the range in use and the default range. ranges() picks which range applies. Whether each
 * condition uses its own range is kept as a JSON array of booleans in
 * GlucoseRangeSettings.openState, indexed from FASTING at 0. getAll and updateState read and write
 * that array.
 */
package model

import app.settings.GlucoseRangeSettings
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.json.JSONArray

/**
 * When a reading was taken. ALL stands first (the "all conditions" filter); a record's condition is
 * ordinal - 1. Each condition after DEFAULT has its own target range while it is switched on
 * (GlucoseRangeSettings.openState), else it uses the DEFAULT range.
 */
enum class ConditionType(val nameRes: Int, private val range: () -> String, private val defaultRange: () -> String) {
    /**
     * ALL and DEFAULT share the same providers; ranges() always uses their own range.
     */
    ALL(R.string.condition_all, GlucoseRangeSettings::default, GlucoseRangeSettings::getDefaultRange),
    DEFAULT(R.string.condition_default, GlucoseRangeSettings::default, GlucoseRangeSettings::getDefaultRange),
    FASTING(R.string.condition_fasting, GlucoseRangeSettings::fasting, GlucoseRangeSettings::getFastingRange),
    BEFORE_MEAL(R.string.condition_before_meal, GlucoseRangeSettings::beforeAMeal, GlucoseRangeSettings::getBeforeAMealRange),
    AFTER_MEAL_1H(R.string.condition_after_meal_1h, GlucoseRangeSettings::afterMeal1H, GlucoseRangeSettings::getAfterMeal1HRange),
    AFTER_MEAL_2H(R.string.condition_after_meal_2h, GlucoseRangeSettings::afterMeal2H, GlucoseRangeSettings::getAfterMeal2HRange),
    BEFORE_SLEEP(R.string.condition_before_sleep, GlucoseRangeSettings::asleepTime, GlucoseRangeSettings::getAsleepTimeRange),
    BEFORE_EXERCISE(R.string.condition_before_exercise, GlucoseRangeSettings::beforeExercise, GlucoseRangeSettings::getBeforeExerciseRange),
    AFTER_EXERCISE(R.string.condition_after_exercise, GlucoseRangeSettings::afterExercise, GlucoseRangeSettings::getAfterExerciseRange);

    /** The range in use, a JSON array [low, target, high] in mg/dL. */
    fun ranges(): String = if (ordinal < 2 || isOpen()) range() else DEFAULT.range()

    /**
     * Reads the default provider, so the result ignores the switch state.
     */
    fun defaultRangeJson(): String = defaultRange()

    /**
     * FASTING, ordinal 2, is index 0: openState [true,false] turns FASTING on and BEFORE_MEAL off,
     * and a missing index reads as off.
     */
    private fun isOpen(): Boolean = JSONArray(GlucoseRangeSettings.openState).optBoolean(ordinal - 2)

    companion object {
        /** The conditions that can have their own range, each with whether it is switched on. */
        @JvmStatic
        fun getAll(): ArrayList<Pair<Boolean, ConditionType>> = values().drop(2).mapTo(ArrayList()) { Pair(it.isOpen(), it) }

        /** Switches [type]'s own range on or off when [toggle] is set. */
        @JvmStatic
        fun updateState(type: ConditionType, toggle: Boolean) {
            val state = JSONArray(GlucoseRangeSettings.openState)
            // With toggle set, the stored value becomes the opposite of the current one; with it
            // unset, the current value is written back. An index past the end pads the array with
            // nulls, which read as off.
            state.put(type.ordinal - 2, type.isOpen() != toggle)
            // The whole array is saved back as text.
            GlucoseRangeSettings.openState = state.toString()
        }
    }
}
