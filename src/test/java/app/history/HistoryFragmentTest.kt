/*
 * Robolectric tests of the history screen. The history helper seeds Dao, builds HistoryActivity,
 * whose setup is expected to throw SecurityException, adds a HistoryFragment into fcv_history by
 * hand, starts the controller and waits. The wait ends when the list has an adapter or the
 * activity is finishing. The tests then check record order and header texts, filtering through the
 * shared condition dialog and the result it sets, and that an empty history closes. Looper
 * pumping, taps and row binding come from the tracker test helpers.
 */
package app.history

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bridge.awaitMain
import app.bridge.row
import app.bridge.tap
import app.prefs.Prefs
import app.targetrange.ConditionDialogFactory
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import model.ConditionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.AppUtils

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    /** The history screen over these records; the list goes in as the activity does after its signature check. */
    private fun history(vararg records: UserRecord): Pair<HistoryActivity, HistoryFragment> {
        records.forEach { Dao.insertOrReplaceRecord(it) }
        val controller = Robolectric.buildActivity(HistoryActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        val fragment = HistoryFragment()
        // commit() only schedules the transaction; start() and the idling in awaitMain bring the
        // fragment up so it creates its view.
        activity.supportFragmentManager.beginTransaction().add(R.id.fcv_history, fragment, "history").commit()
        controller.start()
        // The wait accepts either outcome, because with no records the activity finishes and no
        // list is filled.
        awaitMain { activity.isFinishing || fragment.view?.findViewById<RecyclerView>(R.id.rv_history)?.adapter != null }
        return activity to fragment
    }

    /**
     * Both helpers need the fragment's view, so they throw before onCreateView has run.
     */
    private val HistoryFragment.list get() = requireView().findViewById<RecyclerView>(R.id.rv_history)
    private fun HistoryFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun listsEveryRecordNewestFirstAndBackCloses() {
        // The records are inserted out of time order: times 1000, 3000 and 2000.
        val (activity, fragment) = history(UserRecord(1, 1000, 95.0, 0, ""), UserRecord(2, 3000, 130.0, 1, ""), UserRecord(3, 2000, 88.0, 2, ""))
        assertEquals(fragment.getString(R.string.condition_all), fragment.text(R.id.tv_history_title))
        // The count goes into the string resource as the text "3" and is wrapped in parentheses.
        assertEquals("(" + fragment.getString(R.string.health_condition_records, "3") + ")", fragment.text(R.id.tv_history_count))
        // Sorted by time descending: 3000 gives 130, 2000 gives 88 and 1000 gives 95.
        assertEquals(listOf(130.0, 88.0, 95.0), (fragment.list.adapter as HistoryListAdapter).data.map { it.bloodSugar })
        // History rows format values with AppUtils.formatBloodSugar, not the tracker's
        // AppHelper.formatGlucose.
        assertEquals(AppUtils.formatBloodSugar(130.0), row(fragment.list, 0).findViewById<TextView>(R.id.tvBloodSugar).text.toString())
        tap(fragment.requireView().findViewById(R.id.iv_history_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickingAConditionFiltersTheHistory() {
        // Two of the three records have condition 1, which FASTING selects.
        val (activity, fragment) = history(UserRecord(1, 1000, 95.0, 0, ""), UserRecord(2, 3000, 130.0, 1, ""), UserRecord(3, 2000, 88.0, 1, ""))
        tap(fragment.requireView().findViewById(R.id.cl_history_filter))
        val dialog = ConditionDialogFactory.dialog!!
        val conditions = dialog.findViewById<RecyclerView>(R.id.rv_condition)
        val items = (conditions.adapter as ConditionSelectAdapter).data
        tap(row(conditions, items.indexOfFirst { it.first == ConditionType.FASTING }))
        tap(dialog.findViewById(R.id.btnConfirm))
        assertEquals(ConditionType.FASTING.ordinal, Prefs.getConditionFilter())
        // The filtered list is rebuilt asynchronously, so the test waits for the two matching
        // rows.
        awaitMain { (fragment.list.adapter as HistoryListAdapter).data.size == 2 }
        assertEquals(fragment.getString(R.string.condition_fasting), fragment.text(R.id.tv_history_title))
        // RESULT_OK tells the main screen that the filter changed; AdScreensTest passes the same
        // result to it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withNoRecordsTheHistoryCloses() {
        val (activity, _) = history()
        assertTrue(activity.isFinishing)
    }
}
