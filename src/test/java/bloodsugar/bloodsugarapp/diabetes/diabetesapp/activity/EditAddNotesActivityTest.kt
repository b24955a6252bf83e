/*
 * Drives the note chip list screen under Robolectric. Each test opens the screen, which fails its
 * signature check, and keeps using the half-built activity. Notes are added through the header
 * row's input dialog. The changes are then saved, either with the action button or by confirming
 * the prompt that back shows. Saved notes land in Prefs.notes as a JSON array, and the tests count
 * its entries to check what was kept.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.callbacks.DialogClickListener
import app.callbacks.NotesSaveAndAccountClickListener
import app.prefs.Prefs
import app.targetrange.LengthLimitedEditor
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditAddNotesActivityTest {
    /** Opens the chip list; its signature check throws, and the test goes on behind it. */
    private fun open(): EditAddNotesActivity {
        val controller = Robolectric.buildActivity(EditAddNotesActivity::class.java)
        // setup() throws partway through, so controller.get() returns an activity whose creation
        // stopped at that check; the tests only use what was already built.
        assertThrows(SecurityException::class.java) { controller.setup() }
        return controller.get()
    }

    /** Types [name] into the add-note dialog that the header row opens and confirms it. */
    private fun add(screen: EditAddNotesActivity, name: String) {
        // Calls the header row's listener directly, with the same target view, instead of clicking
        // the row.
        DialogClickListener(screen, 1).onClick(screen.binding.headerLayout)
        // The newest dialog is the input editor that the listener just showed.
        val input = ShadowDialog.getLatestDialog() as LengthLimitedEditor
        input.editText.setText(name)
        input.findViewById<View>(R.id.tv_input_confirm).performClick()
    }

    @Test
    fun anAddedNoteIsSavedToTheChipList() {
        val screen = open()
        add(screen, "Coffee")
        // A new note starts unselected, so the pair is Coffee with false.
        assertEquals(listOf("Coffee" to false), screen.notes)
        // The action button's listener writes the notes to Prefs and closes the screen.
        NotesSaveAndAccountClickListener(screen, 0).onClick(screen.binding.actionButton)
        assertEquals(1, JSONArray(Prefs.notes).length())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDuplicateIsRefusedAndBackAsksToKeepTheChanges() {
        // Seeds one stored note, Coffee, before the screen loads its chips.
        Prefs.notes = JSONArray().put(JSONObject().put("", "Coffee")).toString()
        val screen = open()
        // The trailing space is dropped before the duplicate check, so this entry matches the
        // stored Coffee and is not added again.
        add(screen, "Coffee ")
        add(screen, "Tea")
        add(screen, "A note that runs past twenty-five letters")
        // The typed note has 41 characters, but the editor's field keeps only the first 25.
        assertEquals(25, (ShadowDialog.getLatestDialog() as LengthLimitedEditor).editText.text!!.length)
        // Only Tea was added, and it sits before the stored Coffee; the overlong note is not in
        // the list.
        assertEquals(listOf("Tea" to false, "Coffee" to false), screen.notes)
        // Back with unsaved changes opens a prompt, and its positive button keeps them.
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work that the prompt's answer posted, so the save and the finish
        // happen before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, JSONArray(Prefs.notes).length())
        assertTrue(screen.isFinishing)
    }
}
