/*
 * Stores a glucose range per measuring condition in the "condition" preference group, each as a
 * JSON array string of three ascending numbers. Each property is registered with a key, a third
 * argument of true, and a default from a getter below, evaluated once at object initialization.
 */
package app.settings

import org.json.JSONArray
import preference.PreferenceModel

object GlucoseRangeSettings : PreferenceModel(){
    override val groupName = "condition"
    /**
     * The default is a seven-element JSON boolean array whose third and fourth entries are true.
     */
    var openState by register(JSONArray().put(false).put(false).put(true).put(true).put(false).put(false).put(false).toString(), "openStateKey", true)
    var default by register(getDefaultRange(), "defaultKey", true)
    var afterMeal1H by register(getAfterMeal1HRange(), "afterMeal1HKey", true)
    var afterMeal2H by register(getAfterMeal2HRange(), "afterMeal2HKey", true)
    var fasting by register(getFastingRange(), "fastingKey", true)
    var beforeAMeal by register(getBeforeAMealRange(), "beforeAMealKey", true)
    var asleepTime by register(getAsleepTimeRange(), "asleepTimeKey", true)
    var beforeExercise by register(getBeforeExerciseRange(), "beforeExerciseKey", true)
    var afterExercise by register(getAfterExerciseRange(), "afterExerciseKey", true)

    // Default values are stored as JSON array strings
    fun getDefaultRange() =
        JSONArray().put(72.0).put(99.0).put(126.0).toString()

    fun getAfterMeal1HRange() =
        JSONArray().put(72.0).put(140.0)
            .put(153.0).toString()

    fun getAfterMeal2HRange() =
        JSONArray().put(72.0).put(85.0)
            .put(126.0).toString()

    /**
     * The fasting, before-meal, asleep and both exercise defaults repeat getDefaultRange's
     * numbers, but each function builds its own string, so editing one leaves the others
     * unchanged.
     */
    fun getFastingRange() =
        JSONArray().put(72.0).put(99.0)
            .put(126.0).toString()

    fun getBeforeAMealRange() =
        JSONArray().put(72.0).put(99.0)
            .put(126.0).toString()

    fun getAsleepTimeRange() =
        JSONArray().put(72.0).put(99.0)
            .put(126.0).toString()

    fun getBeforeExerciseRange() =
        JSONArray().put(72.0).put(99.0)
            .put(126.0).toString()

    fun getAfterExerciseRange() =
        JSONArray().put(72.0).put(99.0)
            .put(126.0).toString()
}
