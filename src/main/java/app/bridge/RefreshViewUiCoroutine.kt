/*
 * Rebuilds the tracker screen from a record list on the main thread: the empty or filled history
 * list, the summary list of averages, click handlers and the condition chip. It writes isListEmpty
 * and historyAdapter back into TrackerFragment, which its lifecycle hooks read later. When the
 * list is empty, placeholder records from ListUtils.createDummyRecords stand in for real data, and
 * an analytics coroutine is launched. Each stage repeats the attach check, so it is skipped once
 * the fragment's view is gone.
 */
package app.bridge

import app.callbacks.ActionHandler
import app.callbacks.StateActionHandler
import launchers.CoroutineLaunchers
import model.ConditionType
import app.model.PeriodType
import app.prefs.Prefs
import app.rate.RateDialogHelper
import app.userdata.ListUtils
import app.userdata.applyRoundedBackground
import app.userdata.dpToPx
import app.util2.AppHelper
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.TrackerTopAdapter
import com.bloodsugar.database.local.UserRecord
import app.startup.StringDecoder
import kotlinx.coroutines.launch

class RefreshViewUiCoroutine(
    val fragment: TrackerFragment,
    val filteredRecords: ArrayList<UserRecord>,
    val allRecords: List<UserRecord>,
    val refresh: Boolean
) {
    suspend fun invokeSuspend() {
        // Nothing runs unless the fragment is added, its view is created and the binding exists.
        if (fragment.isAdded && fragment.isViewCreated && fragment.binding != null) {
            // isListEmpty is later read by TrackerFragment for the hidden-change event and when
            // opening the editor.
            fragment.isListEmpty = filteredRecords.isEmpty()
            val displayList = if (fragment.isListEmpty) {
                ListUtils.createDummyRecords()
            } else {
                filteredRecords
            }
            try {
                // Posting defers the list work to the content view's message queue; displayList
                // holds placeholder records when no real ones exist, and any throw is only
                // printed.
                fragment.binding?.contentView?.post(
                    RefreshViewPosting(
                        fragment,
                        displayList,
                        filteredRecords,
                        refresh
                    )
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            if (fragment.isAdded && fragment.isViewCreated && fragment.binding != null) {
                fragment.binding?.let {
                    // Each click listener here ignores repeat taps within 600 ms.
                    CoroutineLaunchers.setThrottledClickListener(it.actionView, 600L, ActionHandler(fragment, 8))
                }
                fragment.binding?.let {
                    // A history header tap first passes through RateDialogHelper.checkRateMode,
                    // which decides when the StateActionHandler callback runs.
                    CoroutineLaunchers.setThrottledClickListener(it.historyHeader, 600L) { _ -> RateDialogHelper.checkRateMode(fragment.requireActivity()) { StateActionHandler(fragment, 8)(it) } }
                }
                fragment.binding?.let {
                    CoroutineLaunchers.setThrottledClickListener(
                        it.conditionLayout,
                        600L,
                        ConditionPickerCallback(0, fragment, allRecords)
                    )
                }
            }
            if (fragment.isAdded && fragment.isViewCreated && fragment.binding != null) {
                if (filteredRecords.isEmpty()) {
                    // Empty state: header and more button hide, the empty view shows, and the
                    // history list is filled with placeholder records.
                    fragment.binding?.historyHeader?.visibility = View.GONE
                    fragment.binding?.moreView?.visibility = View.GONE
                    fragment.binding?.emptyView?.visibility = View.VISIBLE
                    fragment.historyAdapter =
                        HistoryListAdapter(
                            fragment.requireActivity(),
                            false,
                            ListUtils.createDummyRecords(),
                            false
                        )

                    // The home analytics events are sent only in this empty state.
                    fragment.lifecycleScope.launch {
                        HomeEventsCoroutine(fragment).invokeSuspend()
                    }
                } else {
                    fragment.binding?.let {
                        it.historyHeader.visibility = View.VISIBLE
                        it.moreView.visibility = View.VISIBLE
                        it.emptyView.visibility = View.GONE
                        val records = ArrayList<UserRecord>()
                        // At most ten records reach the history list; with 25 filtered records the
                        // first 10 are shown and the second adapter argument is true, because it
                        // is true whenever more than three exist.
                        val count = filteredRecords.size.coerceAtMost(10)
                        for (i in 0 until count) {
                            records.add(filteredRecords[i])
                        }
                        fragment.historyAdapter = HistoryListAdapter(
                            fragment.requireActivity(),
                            filteredRecords.size > 3,
                            records,
                            false
                        )
                    }
                }
                fragment.binding?.let {
                    // Assigned after both branches so the list always gets the adapter built in
                    // this pass.
                    it.historyList.adapter = fragment.historyAdapter
                }
            }
            if (fragment.isAdded && fragment.isViewCreated && fragment.binding != null) {
                // Six labels: a plain select label and five formatted through str_all_value;
                // categoryValues must end up with one entry per label.
                val categoryItems = listOf(
                    fragment.requireContext().getString(R.string.select),
                    fragment.requireContext().getString(
                        R.string.str_all_value,
                        fragment.requireContext()
                            .getString(R.string.blood_sugar, StringDecoder.decode("", ""))
                    ),
                    fragment.requireContext().getString(
                        R.string.str_all_value,
                        fragment.requireContext()
                            .getString(R.string.based_on_last_3_days)
                    ),
                    fragment.requireContext().getString(
                        R.string.str_all_value,
                        fragment.requireContext().getString(R.string.month)
                    ),
                    fragment.requireContext().getString(
                        R.string.str_all_value,
                        fragment.requireContext()
                            .getString(R.string.based_on_last_30_days)
                    ),
                    fragment.requireContext().getString(
                        R.string.str_all_value,
                        fragment.requireContext().getString(R.string.year)
                    )
                )
                val categoryValues: MutableList<String> = mutableListOf()
                // With no real records, values come from placeholder data: index 0 is the first
                // placeholder reading, index 1 the average of the first three, and indexes 2 to 5
                // the average of all of them.
                if (filteredRecords.isEmpty()) {
                    val dummyRecords = ListUtils.createDummyRecords()
                    repeat(categoryItems.size) { index ->
                        if (index == 0) {
                            categoryValues.add(index, AppHelper.formatGlucose(
                                dummyRecords[0].bloodSugar
                            ))
                        } else {
                            if (index == 1) {
                                // slice(0..2) needs at least three placeholder records or it
                                // throws.
                                val firstRecords = dummyRecords.slice(0..2)
                                categoryValues.add(
                                    index, AppHelper.formatGlucose(
                                        firstRecords.map { it.bloodSugar }.average()
                                    )
                                )
                            } else if (index > 1) {
                                categoryValues.add(
                                    index, AppHelper.formatGlucose(
                                        dummyRecords.map { it.bloodSugar }.average()
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // The first value is the first filtered record's reading, shown without
                    // averaging.
                    categoryValues.add(
                        AppHelper.formatGlucose(
                           filteredRecords[0].bloodSugar)
                    )
                    // One value is added per PeriodType entry, giving one plus the number of
                    // periods; the pairing loop below reads six.
                    for (period in PeriodType.values()) {
                        // filteredRecords is non-empty in this branch, so the window end is always
                        // the first record's time rather than the current time.
                        val maximalDataTime = if (filteredRecords.isEmpty()) {
                            System.currentTimeMillis()
                        } else
                            filteredRecords[0].recordTime
                        // Ordinals 0 to 3 keep records at or after StringDecoder.daysBefore with
                        // 3, 7, 30 and 365 days from that reference time; ordinal 4 keeps every
                        // filtered record.
                        val items = when (period.ordinal) {
                            0 -> filteredRecords.filter {
                                it.recordTime >= StringDecoder.daysBefore(3, maximalDataTime)
                            }

                            1 -> filteredRecords.filter {
                                it.recordTime >= StringDecoder.daysBefore(7, maximalDataTime)
                            }

                            2 -> filteredRecords.filter {
                                it.recordTime >= StringDecoder.daysBefore(30, maximalDataTime)
                            }

                            3 -> filteredRecords.filter {
                                it.recordTime >= StringDecoder.daysBefore(365, maximalDataTime)
                            }

                            4 -> filteredRecords

                            else -> throw NoWhenBranchMatchedException()
                        }
                        // This cast relies on filter and the list itself returning mutable list
                        // implementations.
                        val records = items as MutableList<UserRecord>
                        categoryValues.add(
                            if (records.isNotEmpty()) {
                                // For readings 100, 120 and 140 in a window, the average 120.0 is
                                // passed to AppHelper.formatGlucose.
                                AppHelper.formatGlucose(
                                    records.map { it.bloodSugar }.average()
                                )
                            } else {
                                // A period whose window holds no records gets a decoded text
                                // instead of a number.
                                StringDecoder.decode("", "")
                            }
                        )
                    }
                }
                val items = ArrayList<Pair<*, *>>()
                // Pairs label and value by index, so a shorter categoryValues list would throw
                // here.
                repeat(categoryItems.size) { index ->
                    items.add(Pair(categoryItems[index], categoryValues[index]))
                }
                fragment.binding?.let {
                    it.topList.adapter =
                        TrackerTopAdapter(fragment.requireActivity(), items)
                }
            }
            // This stage checks only attach and view state and relies on binding?.let to skip a
            // null binding.
            if (fragment.isAdded && fragment.isViewCreated) {
                fragment.binding?.let { binding ->
                        if (filteredRecords.isEmpty()) {
                            // Empty state hides the condition chip with INVISIBLE, keeping its
                            // space in the layout.
                            binding.emptyTip.text = "" + fragment.getString(R.string.empty_record_tip) + ""
                            binding.emptyTip.visibility = View.VISIBLE
                            binding.conditionLayout.visibility = View.INVISIBLE
                        } else {
                            // The stored filter is used directly as a ConditionType index, so it
                            // must stay within that enum's range.
                            val conditionType = ConditionType.values()[Prefs.getConditionFilter()]
                            binding.conditionText.text =
                                fragment.getString(conditionType.nameRes)
                            binding.conditionText.applyRoundedBackground(
                                fragment
                                    .requireContext().resources.getDimension(R.dimen.round_corner),
                                dpToPx(6)
                            )
                            binding.emptyTip.visibility = View.GONE
                            binding.conditionLayout.visibility = View.VISIBLE
                        }
                    try {
                        // Posts an empty bundle on the parent fragment manager so any listener
                        // registered under this key hears that the refresh finished; failures are
                        // only printed.
                        fragment.parentFragmentManager.setFragmentResult(
                            StringDecoder.decode("", ""),
                            bundleOf()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
