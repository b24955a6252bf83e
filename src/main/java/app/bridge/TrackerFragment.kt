/*
 * Hosts the tracker screen of a blood-sugar app. initView checks part of the app signature, then
 * starts RefreshViewCoroutine on the IO dispatcher, which loads records and switches to the main
 * thread for RefreshViewUiCoroutine; that class fills the views and writes isListEmpty and
 * historyAdapter back here. Flags set elsewhere (the pending fields,
 * HistoryListAdapter.openHistoryPending and the adapter's pendingRecord) are consumed in onResume,
 * each cleared before or right after its activity starts so it fires once. Other lifecycle hooks
 * log analytics events and a dialog is dismissed on destroy.
 */
package app.bridge

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import analytics.FbEventHelper
import app.base.BaseFragment
import app.callbacks.CallbackDispatcher
import app.dispatch2.IndexedDispatchRunnable
import app.helper.ActivityHelper
import app.integrity.IntegrityChecker
import launchers.CoroutineLaunchers
import app.model.PeriodType
import app.prefs.Prefs
import app.startup.StringDecoder
import app.targetrange.ConditionDialogFactory
import app.ui.binding.FragmentTrackerBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackerFragment : BaseFragment() {

    /**
     * Starts true and is overwritten on every refresh; drives the main-shown event and the
     * editor's empty flag.
     */
    var isListEmpty = true

    /**
     * Replaced on each refresh; onResume reads pending actions from whichever instance is current.
     */
    var historyAdapter: HistoryListAdapter? = null
    /**
     * Read in onStart and posted to the history list; it is not cleared there, so each start posts
     * it again.
     */
    var pendingPosition: Int? = null
    var pendingOpenHistory = false
    var pendingOpenEditor = false

    init {
        val periodType = PeriodType.values()[Prefs.getPeriodIndex()]
    }
    // The fragment's ViewBinding. Note that this property is
    // initialized only once, when [binding] is first called (accessed)
    val binding: FragmentTrackerBinding? by lazy {
        view?.let { FragmentTrackerBinding.bind(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tracker
    }

    /**
     * Returns the title view only while the view and binding are available, otherwise null.
     */
    override fun getRootView() = if(isAdded && isViewCreated && binding != null){
        binding?.titleView
    }else{
        null
    }
    override fun onResume() {
        super.onResume()
        if (isAdded && isViewCreated && binding != null) {
            if (pendingOpenEditor) {
                // Cleared before acting so a later resume does not open the editor twice.
                pendingOpenEditor = false
                openEditRecord()
            }
            if (pendingOpenHistory) {
                pendingOpenHistory = false
                val activity = requireActivity()
                val intent = Intent(activity, HistoryActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), false)
                }
                // The result goes to the activity's onActivityResult with request code 111, not to
                // this fragment.
                activity.startActivityForResult(intent, 111)
            }
            historyAdapter?.apply {
                val openHistory = HistoryListAdapter.openHistoryPending
                if (openHistory) {
                    // This flag is static on HistoryListAdapter, so clearing it affects every
                    // adapter instance.
                    HistoryListAdapter.openHistoryPending = false
                    val intent = Intent(activity, HistoryActivity::class.java).apply {
                        putExtra(StringDecoder.decode("", ""), false)
                    }
                    activity.startActivityForResult(intent, 111)
                }
                val pendingEdit = pendingRecord
                // Only a pair whose first value is true opens the editor, with the second value as
                // the record; the pair is cleared afterwards either way only in that case.
                if (pendingEdit != null && pendingEdit.first) {
                    EditRecordActivity.start(
                        activity,
                        pendingEdit.second
                    )
                    pendingRecord = null
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The main-shown event fires only when the fragment becomes visible while showing the
            // empty state.
            if (isListEmpty) {
                lifecycleScope.launch {
                    FbEventHelper.logMainShown(this@TrackerFragment.requireActivity())
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAdded && isViewCreated && binding != null) {
            val activity = requireActivity()
            FbEventHelper.logActivityEvent(
                activity,
                FbEventHelper.categoryHome
            )
            FbEventHelper.logActivityEvent(
                activity,
                StringDecoder.decode("", "")
            )
            pendingPosition?.toInt()?.let {
                // Posting runs IndexedDispatchRunnable with the saved position after the list's
                // pending layout.
                binding?.historyList?.post(
                    IndexedDispatchRunnable(
                        it,
                        2,
                        this@TrackerFragment
                    )
                )
            }
        }
    }

    override fun initData() {
        try {
            // Tying the listener to viewLifecycleOwner removes it when the view is destroyed;
            // registration errors are only printed.
            parentFragmentManager.setFragmentResultListener(
                StringDecoder.decode("", ""),
                viewLifecycleOwner,
                CallbackDispatcher(this, 2)::handleBundleResult
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        val activity = requireActivity()
        // Compares part of the app signature with the expected bytes; a mismatch aborts
        try {
            // substring throws if the signature string is too short, and the catch below treats
            // that as a failed check.
            val signature = IntegrityChecker.signatureOf(activity).substring(2426, 2457)
            val actualBytes = signature.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // The current time's parity picks either a prefix comparison or a full byte-array
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Checks only a prefix of random length
                val end = IntegrityChecker.random.nextInt(0, actualBytes.size / 2)
                // result keeps this value unless a differing byte sets it to 16, in which case the
                // xor is non-zero and the check fails.
                var result = 0x8000000
                for (i in 0..end) {
                    if (actualBytes[i] != expectedBytes[i]) {
                        result = 16
                        break
                    }
                }
                if (result xor 0x8000000 != 0) {
                    IntegrityChecker.fail()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }
        ActivityHelper.prepare(activity)
        if (isAdded && isViewCreated && binding != null) {
            // Loading runs on the IO dispatcher; RefreshViewCoroutine switches to Main itself
            // before touching views.
            lifecycleScope.launch(Dispatchers.IO) {
                RefreshViewCoroutine(this@TrackerFragment, true).invokeSuspend()
            }
            binding?.let {
                // The more button gets a 600 ms throttled click handled by TrackerInitCoroutine.
                CoroutineLaunchers.setThrottledClickListener(it.moreView, 600L, TrackerInitCoroutine(this, 0))
            }
        }
    }

    fun openEditRecord(){
        if (isAdded && isViewCreated && binding != null) {
            // Passes isListEmpty so the editor knows whether the tracker currently shows the empty
            // state.
            EditRecordActivity.start(
                requireActivity(),
                null,
                isListEmpty
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dialog is held statically in ConditionDialogFactory, so it is dismissed and the
            // reference dropped when this fragment is destroyed.
            ConditionDialogFactory.dialog?.dismiss()
            ConditionDialogFactory.dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
