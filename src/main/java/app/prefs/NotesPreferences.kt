/*
 * saveNotes writes the JSON string straight into Prefs.notes; instance is the object itself.
 */
package app.prefs

object NotesPreferences {
    val instance get() = this

    fun saveNotes(json: String) {
        Prefs.notes = json
    }
}
