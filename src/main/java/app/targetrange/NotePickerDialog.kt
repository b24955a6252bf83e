/*
 * Shows a two-column picker of the user's saved notes, read from Prefs.notes as a JSON array, with
 * an "other" entry always last. OK reports the adapter's selection JSON to callback with false.
 * Choosing "other" through the adapter instead parks that JSON on the activity, opens the notes
 * editor for a result and closes the picker. onResult lets the activity pass that editor's answer
 * on to the same callback.
 */
package app.targetrange

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditNoteDialogAdapter
import org.json.JSONArray
import app.prefs.Prefs

class NotePickerDialog(
    private val activity: EditRecordActivity,
    selectedJson: String,
    val callback: (String, Boolean) -> Unit,
) {
    @JvmField
    val adapter: EditNoteDialogAdapter
    private val dialog: AlertDialog

    init {
        val notes = ArrayList<Pair<String, Boolean>>()
        // Entries are added as they are read, so a parse failure part-way keeps those already
        // added, and the picker still opens.
        try {
            val array = JSONArray(Prefs.notes)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                notes.add(Pair(item.optString(StringDecoder.decode("", "")), item.optBoolean(StringDecoder.decode("", ""))))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notes.add(Pair(activity.getString(R.string.other), false))
        adapter = EditNoteDialogAdapter(activity, selectedJson, notes) { json ->
            activity.pendingSelectionJson = json
            activity.startActivityForResult(Intent(activity, EditAddNotesActivity::class.java), 222)
            dismiss()
        }
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, 2)
        list.adapter = adapter
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.notes)
            .setView(list)
            .setPositiveButton(R.string.btn_ok) { _, _ -> callback(adapter.toJsonString(), false) }
            .create()
    }

    /**
     * This swaps the pair's order: (true, json) reaches callback as (json, true).
     */
    @JvmField
    val onResult: (Pair<Boolean, String>) -> Unit = { callback(it.second, it.first) }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
