/*
 * Hosts three tab child fragments under a bottom bar and caches user records loaded from Dao.
 * Activity results, bus events and becoming visible reload the records on the IO dispatcher. They
 * then switch to Main and post fragment results to the children through childFragmentManager.
 * initView must run before any tab switch, because it fills tabFragments. The current tab lives in
 * the companion object, so every instance shares it.
 */
package app.bridge

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ads.init.AdEventListener
import app.ads2.ResumeAds
import app.util2.AppHelper
import app.base.BaseFragment
import app.bindview.FragmentViewFinder
import app.bindview.RequiredView
import app.bindview.ViewLazy
import app.rate.DismissDialogAction
import app.rate.RateDialogHelper
import app.settings.AppPreferences
import app.settings.DebugSettings
import app.startup.StringDecoder
import app.tab.BottomBarTab
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.bottomtab.BottomBar
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainFragment : BaseFragment() {
    /**
     * Indexed by tab position 0 to 2. It is assigned in initView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabFragments: Array<BaseFragment?>
    val bottomBar: BottomBar by ViewLazy(RequiredView(R.id.bottom_bar, FragmentViewFinder))
    /**
     * Starts empty, so the first loadUserRecords call queries Dao even without a forced reload.
     */
    private var userRecords: List<UserRecord> = ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 111 and 233 share handling. Records reload only when resultCode is -1
        // (Activity.RESULT_OK), while the ad check below runs for any result code.
        if (requestCode == 111 || requestCode == 233) {
            if (resultCode == -1) {
                // The Dao query runs off the main thread. The FragmentManager is touched only
                // after switching back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    loadUserRecords(true)
                    withContext(Dispatchers.Main) {
                        try {
                            // Two results go out in order: first an empty bundle, then a bundle
                            // carrying an int. This path sends 0, while the other paths send 1.
                            childFragmentManager.setFragmentResult(StringDecoder.decode("", ""), bundleOf())
                            childFragmentManager.setFragmentResult(
                                StringDecoder.decode("", ""),
                                bundleOf(StringDecoder.decode("", "") to 0)
                            )
                        } catch (e: Exception) {
                            // A failure to deliver a result is printed and swallowed, so the
                            // reload never crashes the fragment.
                            e.printStackTrace()
                        }
                    }
                }
            }
            // The early return also skips the 555 block below. That block cannot match anyway,
            // because in this branch requestCode is 111 or 233.
            if (!DebugSettings.skipEditAd) {
                if (!isAdded) {
                    return
                }
                // Show the ad when returning and remember when it was closed
                if (ResumeAds.instance.isLoaded) {
                    // The listener is installed before showing the ad so that the close is seen.
                    // It clears itself on close so a later showing does not reuse it.
                    ResumeAds.instance.callback = object : AdEventListener() {
                        override fun onAdClosed() {
                            // The persisted time and the in-memory time get the same value, taken
                            // at close.
                            AppPreferences.setLastAdTime(System.currentTimeMillis())
                            AppHelper.lastInterstitialTime = System.currentTimeMillis()
                            ResumeAds.instance.callback = null
                        }
                    }
                    ResumeAds.instance.showAdSafely(requireActivity())
                }
            }
        }
        // Sends the same two results at once, with value 1, without reloading records and whatever
        // the resultCode.
        if (requestCode == 555) {
            try {
                childFragmentManager.setFragmentResult(StringDecoder.decode("", ""), bundleOf())
                childFragmentManager.setFragmentResult(
                    StringDecoder.decode("", ""),
                    bundleOf(StringDecoder.decode("", "") to 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The first event type reloads records before notifying the children, and the second only
     * notifies. Both send value 1.
     */
    override fun onEvent(event: String, vararg args: Any) {
        if (event == StringDecoder.decode("", "")) {
            lifecycleScope.launch(Dispatchers.IO) {
                loadUserRecords(true)
                withContext(Dispatchers.Main) {
                    try {
                        childFragmentManager.setFragmentResult(StringDecoder.decode("", ""), bundleOf())
                        childFragmentManager.setFragmentResult(
                            StringDecoder.decode("", ""),
                            bundleOf(StringDecoder.decode("", "") to 1)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (event == StringDecoder.decode("", "")) {
            try {
                childFragmentManager.setFragmentResult(StringDecoder.decode("", ""), bundleOf())
                childFragmentManager.setFragmentResult(
                    StringDecoder.decode("", ""),
                    bundleOf(StringDecoder.decode("", "") to 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int = 2131492966

    /**
     * Each time the fragment becomes visible, it forces a reload and then sends only the
     * empty-bundle result.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (!isAdded) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            loadUserRecords(true)
            withContext(Dispatchers.Main) {
                // The fragment may have been detached or lost its view during the background load,
                // so both are rechecked before the FragmentManager is used.
                if (isAdded && view != null) {
                    try {
                        childFragmentManager.setFragmentResult(StringDecoder.decode("", ""), bundleOf())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onLazyInitView() {
    }

    override fun getEventTypes(): Array<String> {
        // These are the event names matched in onEvent.
        return arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    override fun initView() {
        if (!isAdded) {
            return
        }
        tabFragments = arrayOfNulls(3)
        // This is null when there are no arguments. If arguments exist but lack the key, getInt
        // returns 0 and the first tab is chosen instead of TAB_INFO.
        val selectedTab: Int? = arguments?.getInt(KEY_TAB_INDEX)
        val infoFragment = findChildFragment(InfoAndKnowledgeFragment::class.java)
        // Finding an existing InfoAndKnowledgeFragment means the children were restored with the
        // fragment manager's state. They are reused, because loading new roots would add
        // duplicates.
        if (infoFragment == null) {
            tabFragments[0] = TrackerFragment()
            tabFragments[TAB_INFO] = InfoAndKnowledgeFragment()
            tabFragments[TAB_SETTINGS] = SettingsFragment()
            loadMultipleRootFragment(
                R.id.fl_tab_container,
                selectedTab ?: TAB_INFO,
                tabFragments[0]!!,
                tabFragments[TAB_INFO]!!,
                tabFragments[TAB_SETTINGS]!!
            )
        } else {
            tabFragments[0] = findChildFragment(TrackerFragment::class.java)
            tabFragments[TAB_INFO] = infoFragment
            tabFragments[TAB_SETTINGS] = findChildFragment(SettingsFragment::class.java)
        }
        val bar: BottomBar = bottomBar
        // The tabs are added in the same order as the tabFragments indices 0, 1, 2, and each is
        // told the initial selection.
        val firstTab = BottomBarTab(requireActivity(), 2131165426, 2131165425, getString(2131821003))
        firstTab.setSelectedPos(selectedTab ?: TAB_INFO)
        bar.addItem(firstTab)
        val secondTab = BottomBarTab(requireActivity(), 2131165422, 2131165421, getString(2131820776))
        secondTab.setSelectedPos(selectedTab ?: TAB_INFO)
        bar.addItem(secondTab)
        val thirdTab = BottomBarTab(requireActivity(), 2131165424, 2131165423, getString(2131820832))
        thirdTab.setSelectedPos(selectedTab ?: TAB_INFO)
        bar.addItem(thirdTab)
        bottomBar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                if (!isAdded) {
                    return
                }
                // Positions from the bar index straight into tabFragments, so the order the tabs
                // are added must match the array.
                showHideFragment(tabFragments[position]!!, tabFragments[prePosition]!!)
                currentTab = position
                // The rate check runs on every tab change.
                RateDialogHelper.checkRateMode(requireActivity(), DismissDialogAction(0))
            }
        })
        bottomBar.setCurrentItem(selectedTab ?: TAB_INFO)
    }

    /**
     * Returns the cached list unless it is empty or forceReload is true. Every caller here passes
     * true, so each call queries Dao. Dao runs on the calling thread, which is why callers use
     * Dispatchers.IO.
     */
    fun loadUserRecords(forceReload: Boolean): List<UserRecord> {
        val records = userRecords
        if (records.isNullOrEmpty() || forceReload) {
            userRecords = Dao.loadAllData(false)
        }
        return userRecords
    }

    /**
     * This shows the info tab, hides the one in currentTab and then syncs the bar. It relies on
     * initView having filled both slots.
     */
    fun switchToDefaultTab() {
        showHideFragment(tabFragments[TAB_INFO]!!, tabFragments[currentTab]!!)
        currentTab = TAB_INFO
        bottomBar.setCurrentItem(TAB_INFO)
    }

    companion object {
        val KEY_TAB_INDEX: String = StringDecoder.decode("", "")
        val TAB_INFO = 1
        val TAB_SETTINGS = 2
        /**
         * This is shared by all MainFragment instances in the process. Only tab selection and
         * switchToDefaultTab update it, and it starts at TAB_INFO.
         */
        var currentTab = 1
    }
}
