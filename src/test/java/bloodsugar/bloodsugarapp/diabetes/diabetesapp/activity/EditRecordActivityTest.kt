/*
 * Exercises the record editor under Robolectric: adding, editing, deleting and replacing a glucose
 * record, switching units, and picking a condition and notes. Each test opens the editor, whose
 * signature check throws, and continues with the activity as far as it was built. Saves run on
 * Dispatchers.IO and hand back to the main thread, so awaitFinish pumps the main looper until the
 * editor finishes. The tests check results through Dao, which stores values in mg/dL whatever unit
 * is shown.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionClickListener
import app.callbacks.ClickDispatchListener
import app.callbacks.SaveConfirmListener
import app.bridge.TrackerFragment
import app.bridge.awaitMain
import app.callbacks.SaveRecordCoroutine
import app.callbacks.saveRecordCoroutine
import app.prefs.Prefs
import app.rate.RateDialogHelper
import app.settings.LanguageManager
import app.settings.UnitSettings
import app.targetrange.NotePickerDialog
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditRangeAdapter
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.ConditionPickerView
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import launchers.CoroutineLaunchers
import lifecycle.LifecycleScopes
import model.ConditionType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import serialization.RecordJson
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class EditRecordActivityTest {
    /**
     * A stored record with id 5, record time 1_600_000_020_000, 120.0 mg/dL and condition 2;
     * several tests insert it first so there is a record to open, edit or collide with.
     */
    private val stored = UserRecord(5L, 1_600_000_020_000L, 120.0, 2, "")

    /** Opens the editor with [intent]; its signature check throws, and the test goes on behind it. */
    private fun open(intent: Intent = Intent()): EditRecordActivity {
        // The intent only needs its target class set; extras such as the record JSON are added by
        // the caller.
        intent.setClass(RuntimeEnvironment.getApplication(), EditRecordActivity::class.java)
        val controller = Robolectric.buildActivity(EditRecordActivity::class.java, intent)
        assertThrows(SecurityException::class.java) { controller.setup() }
        return controller.get()
    }

    private fun openStored(): EditRecordActivity {
        // The record must already be in the database for the editor to update or delete it by id.
        Dao.insertOrReplaceRecord(stored)
        // Passing the record as JSON in EXTRA_RECORD is what makes the editor treat the screen as
        // an edit (fromExtras is true).
        return open(Intent().putExtra(EditRecordActivity.EXTRA_RECORD, RecordJson.toJson(stored)))
    }

    /** Runs the save as the save button's handler launches it, then lets the IO work hand back to the screen. */
    private fun save(editor: EditRecordActivity) {
        CoroutineLaunchers.launch(LifecycleScopes.lifecycleScope(editor), Dispatchers.IO, SaveRecordCoroutine(editor, null), 2)
        awaitFinish(editor)
    }

    /**
     * Idles the main looper up to 200 times, sleeping 20 ms between rounds, which gives background
     * work about 4 s. If the activity never finishes, the method returns quietly and the test's
     * own assertions report the failure.
     */
    private fun awaitFinish(activity: Activity) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView found under view, or null if there is
     * none.
     */
    private fun findList(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findList(it) }

    @Test
    fun addsARecordOpenedAsTheTrackerOpensIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Passing a null record starts the editor for adding a new one, as a result-returning
        // activity.
        EditRecordActivity.start(host, null, true)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(233, started.requestCode)
        // Opens the editor with the exact intent the host started, so it gets the same extras.
        val editor = open(started.intent)
        // No EXTRA_RECORD was given, so the editor is adding a record, not editing one.
        assertFalse(editor.fromExtras)
        editor.binding.etBloodSugar.setText("6.5")
        save(editor)
        val saved = Dao.loadAllData(false).single()
        // The unit defaults to mmol/L here, so the typed 6.5 is stored as 6.5 × 18 = 117.0 mg/dL.
        assertEquals(117.0, saved.bloodSugar, 0.0)
        // A successful add also raises the saved record count and leaves the rate prompt marked
        // dismissed.
        assertEquals(1, LanguageManager.getRecordCount())
        assertTrue(RateDialogHelper.rateDismissed)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    @Test
    fun backLeavesWithoutSaving() {
        val editor = open()
        // Typing a value does not change what back does: the screen closes and nothing is saved.
        editor.binding.etBloodSugar.setText("6.5")
        editor.onBackPressed()
        assertTrue(editor.isFinishing)
        assertTrue(Dao.loadAllData(false).isEmpty())
    }

    @Test
    fun deletesTheOpenedRecord() {
        val editor = openStored()
        // Shows the delete confirmation for the opened record directly, with an empty callback.
        DeleteDialog.confirm(editor, editor.record) {}
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete runs off the main thread before the editor finishes, so the test polls as it
        // does after a save.
        awaitFinish(editor)
        assertTrue(Dao.loadAllData(false).isEmpty())
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    @Test
    fun editingKeepsTheRecordsIdAndTakesTheNewValue() {
        val editor = openStored()
        assertTrue(editor.fromExtras)
        // 8.0 mmol/L becomes 8.0 × 18 = 144.0 mg/dL; the id 5 and condition 2 must stay those of
        // the opened record.
        editor.binding.etBloodSugar.setText("8.0")
        save(editor)
        val saved = Dao.loadAllData(false).single()
        assertEquals(5L, saved.idByInsertTime)
        assertEquals(144.0, saved.bloodSugar, 0.0)
        assertEquals(2, saved.condition)
    }

    @Test
    fun aRecordAtAnOccupiedTimeReplacesTheOldOneWhenConfirmed() {
        val editor = openStored()
        // Answers yes to the overwrite prompt for a new record (id 9) at the stored record's time,
        // as if the save had found that time taken.
        SaveConfirmListener(editor, UserRecord(9L, stored.recordTime, 90.0, 0, "")).onDialogResult(true)
        awaitFinish(editor)
        val saved = Dao.loadAllData(false).single()
        // Only one record is left, and it carries the new id at the old time, so the confirmed
        // save replaced the stored one.
        assertEquals(listOf(9L, stored.recordTime), listOf(saved.idByInsertTime, saved.recordTime))
    }

    @Test
    fun unitTogglesConvertTheShownValue() {
        // Starts in mmol/L so that the first toggle switches to mg/dL.
        UnitSettings.unit = 0
        val editor = open()
        // Unit 1 is mg/dL: the default 81.0 mg/dL is shown unconverted.
        ActionClickListener(editor, 0).onClick(editor.binding.tvUnitMgDl)
        assertEquals(1, UnitSettings.getGlucoseUnit())
        assertEquals("81.0", editor.binding.etBloodSugar.text.toString())
        // Switching back to unit 0 shows 81.0 / 18 = 4.5 mmol/L.
        ClickDispatchListener(editor, 1).onClick(editor.binding.tvUnitMmol)
        assertEquals(0, UnitSettings.getGlucoseUnit())
        assertEquals("4.5", editor.binding.etBloodSugar.text.toString())
        // The record keeps mg/dL throughout; only the shown text changes with the unit.
        assertEquals(81.0, editor.record!!.bloodSugar, 0.0)
    }

    @Test
    fun conditionPickerSetsTheRecordsCondition() {
        val editor = open()
        ConditionPickerDialog.show(editor)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ConditionPickerView>(R.id.cpvPicker).setPickedPos(3)
        // Advances the main looper's clock by one second, so work the picker posted with a delay
        // runs before Save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<AppCompatButton>(R.id.btnSave).performClick()
        assertEquals(3, editor.record!!.condition)
        // The record's condition is one below the ConditionType ordinal, so picked position 3
        // shows the name of values()[4].
        assertEquals(editor.getString(ConditionType.values()[4].nameRes), editor.binding.tvCondition.text.toString())
        // Save also closes the picker dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theArrowMarksTheStageTheValueFallsIn() {
        val editor = open()
        // ConditionType.DEFAULT.ordinal - 1 is the default condition in the record's numbering,
        // one below the enum ordinal.
        editor.record = UserRecord(110.0, ConditionType.DEFAULT.ordinal - 1)
        editor.refreshViews()
        val adapter = editor.binding.rvRange.adapter as EditRangeAdapter
        // Builds and binds one holder per stage by hand instead of laying out the list, then reads
        // each row's arrow visibility.
        val arrows = (0 until adapter.itemCount).map {
            adapter.onCreateViewHolder(editor.binding.rvRange, 0).also { holder -> adapter.onBindViewHolder(holder, it) }
                .itemView.findViewById<View>(R.id.iv_arrow).visibility
        }
        // With the default condition, 110.0 mg/dL falls in the third of the four stages, so only
        // that row shows its arrow.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE), arrows)
    }

    @Test
    fun pickedNotesAreCountedAndSavedWithTheRecord() {
        // Seeds one stored note, so the picker shows one row.
        Prefs.notes = JSONArray().put(JSONObject().put("", "Coffee")).toString()
        val editor = open()
        // The callback does what the editor's own picker callback is expected to do: it keeps the
        // chosen notes' JSON and refreshes the count label.
        val notes = NotePickerDialog(editor, "") { json, _ -> editor.selectedItemsJson = json; editor.updateCountLabel() }
        notes.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker's rows are in a RecyclerView somewhere in the dialog's view tree, so the test
        // searches the whole decor view.
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_outline).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One picked note produces the singular count label filled with "1".
        assertEquals(editor.getString(R.string.factor_count_one, "1"), editor.binding.tvFactorCount.text.toString())
        editor.binding.etBloodSugar.setText("5.0")
        save(editor)
        // The picked notes are saved with the record in temp1Text as a one-entry JSON array.
        assertEquals(1, JSONArray(Dao.loadAllData(false).single().temp1Text).length())
    }

    @Test
    fun saveAddsBesideAnOlderRecordAndTheMainScreenReloads() {
        // A record already exists before the main screen loads, so the later save must add a
        // second one beside it.
        Dao.insertOrReplaceRecord(stored)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The main screen fails its signature check too; visible() still attaches its views so its
        // fragment can be used.
        assertThrows(SecurityException::class.java) { controller.setup() }
        controller.visible()
        val mainFragment = controller.get().fragment
        assertEquals(1, mainFragment.loadUserRecords(false).size)
        (mainFragment.tabFragments[0] as TrackerFragment).openEditRecord()
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        val editor = open(started.intent)
        editor.record!!.condition = 3
        // Sets the condition and notes directly on the editor, bypassing the pickers.
        editor.selectedItemsJson = JSONArray().put("0").toString()
        editor.hideKeyboard(false)
        // Runs the save coroutine on Dispatchers.IO in the editor's lifecycle scope, not through
        // the save button.
        editor.lifecycleScope.launch(Dispatchers.IO) { saveRecordCoroutine(editor) }
        awaitFinish(editor)
        // Takes the first loaded record as the new one; the time check shows it is not the stored
        // one, because it is later than stored.recordTime.
        val added = Dao.loadAllData(false).first()
        assertEquals(listOf(3, "[\"0\"]"), listOf(added.condition, added.temp1Text))
        assertTrue(added.recordTime > stored.recordTime)
        // Passes the editor's result code back to the main activity, which should make the
        // fragment reload.
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(editor).resultCode, null)
        // Waits on the main thread until the reload shows both records.
        awaitMain { mainFragment.loadUserRecords(false).size == 2 }
    }
}
