/*
 * Turns a record's JSON notes into one comma-separated line of display labels.
 */
package records

import android.content.Context
import com.bloodsugar.database.local.UserRecord
import org.json.JSONArray
import settings.AppSettings

/** The record's notes, each an object holding its name (a string) and whether the user made it (a boolean). */
fun UserRecord.tagText(context: Context): String {
    // Null or empty notes give an empty string, and malformed JSON throws.
    val notes = JSONArray(temp1Text?.ifEmpty { null } ?: return "")
    return (0 until notes.length()).mapNotNull { notes.optJSONObject(it) }.joinToString(", ") { note ->
        val values = note.keys().asSequence().map(note::get).toList()
        // The first string value, in the object's key order, is the name, and any true value marks
        // the note as the user's; {"a":"walk","b":true} gives ("walk", true).
        AppSettings.noteLabel(Pair(values.filterIsInstance<String>().firstOrNull() ?: "", values.any { it == true }), context)
    }
}
