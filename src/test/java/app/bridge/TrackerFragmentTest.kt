/*
 * Robolectric tests of the tracker tab on the main screen. Each test seeds records through Dao and
 * builds MainActivity, whose setup is expected to throw SecurityException; the test then carries
 * on with the activity that was created. It runs RefreshViewCoroutine on Dispatchers.IO by hand
 * and pumps the main looper until the history adapter appears, then reads the dashboard, chart and
 * history rows or taps the filter and tab controls. The internal helpers awaitMain, tap,
 * idleBehindChecks and row drive that same looper-based flow and are shared with the other test
 * files. Record times are whole days back from NEWEST.
 */
package app.bridge

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Prefs
import app.targetrange.ConditionDialogFactory
import app.userdata.ListUtils
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.highlight.Highlight
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ConditionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One day in milliseconds; records are placed at whole multiples of it before NEWEST.
 */
private const val DAY = 86_400_000L
/**
 * A fixed time for the newest record, so the averages counted back from it never depend on the
 * wall clock.
 */
private const val NEWEST = 1_704_880_800_000L

/** Runs the main looper until [done] holds, giving background work time to post back. */
internal fun awaitMain(done: () -> Boolean) {
    // The deadline is ten seconds of real time, not looper time, because the IO work runs on real
    // threads.
    val until = System.currentTimeMillis() + 10_000
    while (true) {
        // idle() runs every task already due on the paused main looper, including those the
        // background work has posted.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Once the deadline passes and done still fails, check throws IllegalStateException with
        // "timed out", which fails the test.
        check(System.currentTimeMillis() < until) { "timed out" }
        // A short real sleep gives background threads time to post before the next idle.
        Thread.sleep(20)
    }
}

/** Lets the clock run past the click throttles, then clicks [view]. */
internal fun tap(view: View) {
    // Moving the paused clock on by one second lets time-based click throttles expire, so a tap
    // soon after another still counts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // performClick returns true only when a click listener ran, so a view with no handler fails
    // here.
    assertTrue(view.performClick())
    // Runs whatever the click posted to the main thread.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper; each screen part that comes into view stops at its signature check. */
internal fun idleBehindChecks() {
    // An attempt that completes returns from idleBehindChecks at once; this is a non-local return,
    // allowed because repeat is inline. An attempt that fails must fail with SecurityException, or
    // the assertion fails the test. After five failing attempts the function just ends.
    repeat(5) { runCatching { shadowOf(Looper.getMainLooper()).idle() }.onSuccess { return }.onFailure { assertTrue(it is SecurityException) } }
}

/** The bound row a list shows at [position]. */
@Suppress("UNCHECKED_CAST")
internal fun row(list: RecyclerView, position: Int): View {
    // The unchecked cast lets createViewHolder and bindViewHolder be called on the adapter
    // directly.
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // A fresh holder is built for the position's view type, so any row can be read whether or not
    // the RecyclerView laid it out.
    val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
    // Binding runs the adapter's bind code, which sets that row's texts and click listeners on the
    // detached view.
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

@RunWith(RobolectricTestRunner::class)
class TrackerFragmentTest {
    /**
     * The first argument is the time plus the value truncated to Long, so records on the same day
     * with different values still differ. For example, record(1, 200.0) gets time NEWEST −
     * 86_400_000 and first argument that time + 200.
     */
    private fun record(daysBack: Int, value: Double, condition: Int = 0) =
        UserRecord(NEWEST - daysBack * DAY + value.toLong(), NEWEST - daysBack * DAY, value, condition, "")

    /** The main screen over these records, with the tracker refreshed as its initView does after the signature check. */
    private fun tracker(vararg records: UserRecord): TrackerFragment {
        // Records are inserted before the activity exists so that the first refresh reads them.
        records.forEach { Dao.insertOrReplaceRecord(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The controller keeps the activity it created even though setup throws.
        assertThrows(SecurityException::class.java) { controller.setup() }
        // visible() still runs after the failed setup, so the views are attached to a window.
        controller.visible()
        val tracker = controller.get().fragment.tabFragments[0] as TrackerFragment
        // The refresh runs off the main thread as in the app; the main looper stays paused until
        // awaitMain idles it.
        tracker.lifecycleScope.launch(Dispatchers.IO) { RefreshViewCoroutine(tracker, true).invokeSuspend() }
        // historyAdapter is set only when the refresh posts its result, so a non-null value marks
        // the refresh as done.
        awaitMain { tracker.historyAdapter != null }
        return tracker
    }

    @Test
    fun dashboardShowsLatestValueAndAveragesCountedBackFromTheNewestRecord() {
        val tracker = tracker(record(0, 100.0), record(1, 200.0), record(10, 300.0))
        val binding = tracker.binding!!
        assertEquals(View.GONE, binding.emptyView.visibility)
        // History data is newest first: day 0, day 1, day 10.
        assertEquals(listOf(100.0, 200.0, 300.0), tracker.historyAdapter!!.data.map { it.bloodSugar })
        val values = (0 until 6).map { row(binding.topList, it).findViewById<android.widget.TextView>(R.id.tv_value).text.toString() }
        // Six rows cover windows counted back from the newest record. Row one is the latest value,
        // 100. The next two windows hold days 0–1: (100+200)/2 = 150. The last three reach day 10:
        // (100+200+300)/3 = 200. All values go through AppHelper.formatGlucose.
        assertEquals(listOf(100.0, 150.0, 150.0, 200.0, 200.0, 200.0).map { AppHelper.formatGlucose(it) }, values)
    }

    @Test
    fun emptyTrackerShowsTheTipAndSampleRecords() {
        val tracker = tracker()
        val binding = tracker.binding!!
        assertEquals(View.VISIBLE, binding.emptyView.visibility)
        assertEquals(tracker.getString(R.string.empty_record_tip), binding.emptyTip.text.toString())
        // With no records the adapter holds the sample records, which are compared by value only.
        assertEquals(ListUtils.createDummyRecords().map { it.bloodSugar }, tracker.historyAdapter!!.data.map { it.bloodSugar })
    }

    @Test
    fun aFilterWhoseConditionHasNoRecordsFallsBackToAll() {
        // The filter is stored before the screen is built, so the first refresh sees it.
        Prefs.setConditionFilter(ConditionType.FASTING.ordinal)
        // The records have conditions 0 and 2, and neither matches FASTING.
        val tracker = tracker(record(0, 100.0, 0), record(1, 120.0, 2))
        // The refresh writes the filter back to 0, so the fallback to all records persists.
        assertEquals(0, Prefs.getConditionFilter())
        assertEquals(2, tracker.historyAdapter!!.data.size)
    }

    @Test
    fun chartPlotsEachRecordAndPickingAPointSelectsItsRow() {
        val tracker = tracker(record(0, 110.0), record(2, 180.0))
        val chart = tracker.binding!!.contentView.findViewById<LineChart>(R.id.line_chart)
        // Chart data is set asynchronously after the refresh, so the test waits for it.
        awaitMain { chart.data != null }
        // Data set index 1 holds one entry per record; its entries carry their UserRecord in data.
        val points = chart.data!!.getDataSetByIndex(1)!!
        assertEquals(2, points.entryCount)
        // The 180 entry is picked by its record, so the test does not depend on x order.
        val older = (0 until 2).map { points.getEntryForIndex(it) }.single { (it.data as UserRecord).bloodSugar == 180.0 }
        // Passing true calls the chart's selection listener, as a touch would.
        chart.highlightValue(Highlight(older.x, older.y, 1), true)
        // Newest first, the day-2 record is at adapter position 1.
        assertEquals(1, tracker.pendingPosition)
    }

    @Test
    fun pickingASamplePointSelectsItsRow() {
        val tracker = tracker()
        val chart = tracker.binding!!.contentView.findViewById<LineChart>(R.id.line_chart)
        awaitMain { chart.data != null }
        val first = chart.data!!.getDataSetByIndex(1)!!.getEntryForIndex(0)
        chart.highlightValue(Highlight(first.x, first.y, 1), true)
        // The expected row is the first adapter item with the picked sample's value.
        assertEquals(tracker.historyAdapter!!.data.indexOfFirst { it.bloodSugar == (first.data as UserRecord).bloodSugar }, tracker.pendingPosition)
    }

    @Test
    fun seeAllFooterAndHistoryHeaderOpenTheHistory() {
        val tracker = tracker(record(0, 100.0), record(1, 110.0), record(2, 120.0), record(3, 130.0))
        val list = tracker.binding!!.historyList
        // The adapter's last item is the see-all footer; its cl_history view carries the click.
        tap(row(list, list.adapter!!.itemCount - 1).findViewById(R.id.cl_history))
        val shadow = shadowOf(tracker.requireActivity())
        // The footer opens the history for a result; AdScreensTest feeds the same request code 111
        // back to the main screen.
        val started = shadow.nextStartedActivityForResult
        assertEquals(HistoryActivity::class.java.name, started.intent.component!!.className)
        assertEquals(111, started.requestCode)
        // The history header also starts HistoryActivity.
        tap(tracker.binding!!.historyHeader)
        assertEquals(HistoryActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingAConditionFiltersTheTracker() {
        val tracker = tracker(record(0, 100.0, 0), record(1, 140.0, 1), record(2, 150.0, 1))
        tap(tracker.binding!!.conditionLayout)
        // ConditionDialogFactory.dialog holds the dialog opened by the tap.
        val dialog = ConditionDialogFactory.dialog!!
        val list = dialog.findViewById<RecyclerView>(R.id.rv_condition)
        // Each item pairs a ConditionType with further data; only first is used to find FASTING.
        val items = (list.adapter as bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter).data
        tap(row(list, items.indexOfFirst { it.first == ConditionType.FASTING }))
        // Confirming stores the choice as the ordinal and starts a new refresh.
        tap(dialog.findViewById(R.id.btnConfirm))
        assertEquals(ConditionType.FASTING.ordinal, Prefs.getConditionFilter())
        // The refresh runs in the background, so the test waits until only the two matching rows
        // remain.
        awaitMain { tracker.historyAdapter!!.data.size == 2 }
        // Only the condition-1 records stay, newest first.
        assertEquals(listOf(140.0, 150.0), tracker.historyAdapter!!.data.map { it.bloodSugar })
        assertEquals(tracker.getString(R.string.condition_fasting), tracker.binding!!.conditionText.text.toString())
    }

    @Test
    fun tabsSwitchAndBackReturnsToTheFirstTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val main = controller.get()
        val bar = main.fragment.bottomBar
        // The tab fragments throw SecurityException as they come up; idling goes on past those
        // failures.
        idleBehindChecks()
        // One second of clock clears the click throttle before the bar is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bar.getChildAt(0).performClick()
        idleBehindChecks()
        assertEquals(0, MainFragment.currentTab)
        assertFalse(main.fragment.tabFragments[0]!!.isHidden)
        // Back from tab 0 goes to TAB_INFO, the tab the screen starts on, and does not finish the
        // activity.
        main.onBackPressed()
        idleBehindChecks()
        assertEquals(MainFragment.TAB_INFO, MainFragment.currentTab)
        assertEquals(MainFragment.TAB_INFO, bar.currentItem)
        assertFalse(main.isFinishing)
    }
}
