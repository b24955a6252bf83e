/*
 * Shows the stored records for the condition chosen in the preferences, and closes its activity
 * when none match. Each initView call reloads all records on the IO dispatcher and filters them.
 * It then sets the title, count, click handlers and a new list adapter on the main thread. When an
 * activity started with request code 233 returns OK, it passes OK on to the host activity and
 * reloads. It then shows the loaded resume ad unless the debug setting skips it, and stamps both
 * last-shown times when the ad closes.
 */
package app.history

import ads.init.AdEventListener
import android.content.Intent
import androidx.appcompat.property.b_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads2.ResumeAds
import app.util2.AppHelper.Companion.lastInterstitialTime
import app.base.BaseFragment
import model.ConditionType
import app.settings.AppPreferences
import app.settings.DebugSettings
import app.ui.binding.HistoryBinding
import views.singleClick
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

    /**
     * Each load replaces this list rather than only clearing it; filteredRecords is built from it
     * and handed to the adapter.
     */
    private var records: MutableList<UserRecord> = mutableListOf()
    /**
     * A filter value of 0 keeps every record; any other value N keeps records whose condition is N
     * - 1, e.g. filter 3 keeps records with condition 2.
     */
    private var filteredRecords: List<UserRecord> = records
        .filter { AppPreferences.conditionFilter() == 0 || it.condition + 1 == AppPreferences.conditionFilter() }

    private val binding by b_2 { fragment: Fragment -> HistoryBinding.bind(fragment.requireView()) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Stops here while the fragment is not ready to use its views or activity.
        if (!isFragmentReady) return

        if (requestCode == 233) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                requireActivity().setResult(android.app.Activity.RESULT_OK)
                initView()
            }

            if (DebugSettings.skipEditAd) {
                return
            }

            val ad =  ResumeAds.instance
            if (ad.isLoaded) {
                // The listener removes itself once the ad closes, so a later close of the same ad
                // doesn't stamp these times again.
                ad.callback = object : AdEventListener() {
                    override fun onAdClosed() {
                        AppPreferences.lastAdShownTime = System.currentTimeMillis()
                        lastInterstitialTime = System.currentTimeMillis()
                        ResumeAds.instance.callback = null
                    }
                }
                ad.show(requireActivity())
            }
        }
    }

    override fun initView() {
        lifecycleScope.launch(Dispatchers.IO) {
            records.clear()
            records = Dao.loadAllData(false)

            filteredRecords = records
                .filter { AppPreferences.conditionFilter() == 0 || it.condition + 1 == AppPreferences.conditionFilter() }

            withContext(Dispatchers.Main) {
                // The load can finish after the view is gone, so views are only touched while the
                // fragment is ready.
                if (!isFragmentReady) return@withContext

                if (filteredRecords.isEmpty()) {
                    requireActivity().finish()
                }

                // The filter value is used directly as the ConditionType index, so every filter
                // value needs a matching entry.
                binding.titleText.text = getString(ConditionType.values()[AppPreferences.conditionFilter()].nameRes)

                binding.countText.apply {
                    // Only the default language gets the worded count; other languages show just
                    // the number, e.g. "(5)".
                    if (UserDataHelper.isDefaultLanguage())
                        text = "(" + (if (filteredRecords.size == 1) getString(R.string.health_condition_summary) else requireContext().getString(
                            R.string.health_condition_records, filteredRecords.size.toString()
                        )) + ")"
                    else
                        text = "(${filteredRecords.size})"
                }

                binding.filterLayout.singleClick(600L, action = {
                    ConditionFilterDialogFragment.instance.show(childFragmentManager, null)
                })

                binding.backIcon.singleClick(600L) { requireActivity().finish() }

                // A fresh adapter is built on each load, holding the newly filtered list.
                binding.recyclerView.adapter = HistoryListAdapter(requireActivity(), false, filteredRecords, true)
            }
        }
    }

    companion object
}
