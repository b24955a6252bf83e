/*
 * Passes note and condition reads and writes straight to Prefs and adds no logic.
 */
package settings

import app.prefs.Prefs

object AppPrefs {
    // Every note chip, as the JSON array the notes editor saves
    fun getNotes() = Prefs.notes

    // The condition (ConditionType ordinal) of the last saved record
    fun setCondition(condition: Int) {
        Prefs.lastCondition = condition
    }
}
