/*
 * Sets up a root MainFragment that owns the tabs and keeps the selected tab through recreation,
 * new intents and back presses. Those paths share the static MainFragment.currentTab and the
 * fragment field, which initViews must set before they run. On data setup an IO coroutine reports
 * and deletes any stored crash log and logs two events, while the main thread runs the consent
 * flow. Each onStart hands a StateActionHandler callback to one of three rate paths.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import analytics.ErrorLogFiles
import analytics.FbEventHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import anim.DefaultFragmentTransitions
import anim.FragmentTransitions
import base.BaseActivity
import app.ui.binding.DualFrameBinding
import app.bridge.MainFragment
import app.callbacks.StateActionHandler
import config.AppConfig
import consent.ConsentDismissListener
import consent.ConsentManager
import helpers.ActivityHooks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.DebugLog
import logging.ErrorLogger
import app.rate.RateCheckerCoroutine
import app.rate.RateDialogHelper
import app.rate.SetRateModeCoroutine
import startup.StartupHooks
import support.FragmentLookup
import app.util2.AppHelper

class MainActivity : BaseActivity() {

    /**
     * Built from the activity's content root, which must be a FrameLayout or the cast throws; that
     * one layout fills both constructor arguments.
     */
    private val binding: DualFrameBinding by a_2 { activity: ComponentActivity ->
        val layout = AppHelper.getContentRootView(activity) as FrameLayout
        DualFrameBinding(layout, layout)
    }

    /**
     * Assigned only in initViews, so onBackPressed or onNewIntent running first would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: MainFragment

    override fun fragmentTransitions(): FragmentTransitions =
        DefaultFragmentTransitions().apply {
            enter = 2130771999
            exit = 2130772000
            popEnter = 2130772001
            popExit = 2130772002
        }

    override fun getLayoutId(): Int =
        2131492906

    override fun initData() {
        // This coroutine runs alongside the consent code below; neither waits for the other.
        lifecycleScope.launch(Dispatchers.IO) {
            // 1) Report and clear the stored crash log
            val context: Context = this@MainActivity
            try {
                // The read and the later delete each lock ErrorLogFiles, so other code locking
                // that object cannot interleave with them.
                val crashTrace = synchronized(ErrorLogFiles) {
                    ErrorLogFiles.getErrorLogFile(context).readText()
                }

                if (crashTrace.isNotEmpty()) {
                    // The whole trace becomes one exception message; an empty file is neither
                    // reported nor deleted.
                    ErrorLogger.getInstance().recordException(IllegalStateException(crashTrace))

                    synchronized(ErrorLogFiles) {
                        val logFile = ErrorLogFiles.getErrorLogFile(context)
                        if (logFile.exists()) logFile.delete()
                    }
                }
            } catch (e: Throwable) {
                // a missing or unreadable crash log is ignored
            }

            // 2) Analytics events
            FbEventHelper.logEventAll(applicationContext, C2.c_2.i("", ""))
            // Both events are sent whatever the crash-log step did, because that step catches
            // every Throwable.
            FbEventHelper.logPurchaseEvent(this@MainActivity, C2.c_2.i("", ""), null)
        }

        if (AppConfig.consentFormLoaded) {
            val consentManager = ConsentManager.getInstance()
            val appContext = applicationContext
            try {
                val consentForm = consentManager.consentForm
                // A present form is shown; without one, a listener that is set completes at once,
                // and with neither nothing happens.
                if (consentForm != null) {
                    consentForm.show(this, ConsentDismissListener(consentManager, appContext))
                } else {
                    val listener = consentManager.listener
                    if (listener != null) {
                        C2.c_2.i("", "")
                        listener.onComplete()
                    }
                }
            } catch (e: Throwable) {
                // A failure while showing is recorded, then a set listener still completes, so
                // this ends like the no-form case.
                ErrorLogger.getInstance().recordException(e)
                val listener = consentManager.listener
                if (listener != null) {
                    C2.c_2.i("", "")
                    e.message
                    listener.onComplete()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.logd("onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=${data?.toUri(0)}")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // From any tab but TAB_INFO, back returns to the default tab; only from TAB_INFO does it
        // finish the activity.
        if (MainFragment.currentTab != MainFragment.TAB_INFO) {
            fragment.switchToDefaultTab()
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.intent = intent
        // A null intent or a missing extra both give TAB_INFO.
        val tab = intent?.getIntExtra(C2.c_2.i("", ""), MainFragment.TAB_INFO) ?: MainFragment.TAB_INFO
        // Tabs other than 0, TAB_INFO and TAB_SETTINGS change nothing; the !! lookups throw if a
        // needed tabFragments slot is null.
        if (FragmentLookup.findFragment(supportFragmentManager, MainFragment::class.java) != null) {
            if (tab == 0) {
                fragment.showHideFragment(fragment.tabFragments[0]!!, fragment.tabFragments[MainFragment.currentTab]!!)
                MainFragment.currentTab = 0
                fragment.bottomBar.setCurrentItem(0)
            } else if (tab == MainFragment.TAB_INFO) {
                fragment.switchToDefaultTab()
            } else if (tab == MainFragment.TAB_SETTINGS) {
                val settingsFragment = fragment.tabFragments[MainFragment.TAB_SETTINGS]!!
                fragment.showHideFragment(settingsFragment, fragment.tabFragments[MainFragment.currentTab]!!)
                MainFragment.currentTab = MainFragment.TAB_SETTINGS
                fragment.bottomBar.setCurrentItem(MainFragment.TAB_SETTINGS)
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key comes from the same call with the same arguments that initViews reads, which
        // carries the tab across recreation.
        outState.putInt(C2.c_2.i("", ""), MainFragment.currentTab)
    }

    override fun onStart() {
        super.onStart()
        val callback = StateActionHandler(this, 3)
        // Enabled with the rate mode loaded gives true at once; not yet loaded runs
        // SetRateModeCoroutine on lifecycleScope's main dispatcher; disabled runs
        // RateCheckerCoroutine on IO.
        if (FbEventHelper.enabled) {
            if (RateDialogHelper.rateModeLoaded) {
                callback.invoke(true)
            } else {
                val appContext = applicationContext
                lifecycleScope.launch(block = SetRateModeCoroutine(callback, appContext, true, null))
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO, block = RateCheckerCoroutine(callback, null))
        }
    }


    override fun initViews(bundle: Bundle?) {
        StartupHooks.attach(this)
        ActivityHooks.attach(this)
        // getInt returns 0 for an absent key, so any non-null bundle gives a tab; a saved bundle
        // without the key opens tab 0.
        val selectedTab = bundle?.getInt(C2.c_2.i("", ""))
        if (selectedTab != null) {
            fragment = MainFragment().apply {
                arguments = bundleOf(C2.c_2.i("", "") to selectedTab)
            }
            // This branch never looks for an existing MainFragment; it always sets a new one
            // carrying the saved tab.
            setRootFragment(fragment)
        } else {
            val tab = intent?.getIntExtra(C2.c_2.i("", ""), MainFragment.TAB_INFO) ?: MainFragment.TAB_INFO
            val existing = FragmentLookup.findFragment(supportFragmentManager, MainFragment::class.java)
            // An existing MainFragment is reused as is, so the intent's tab applies only when a
            // new fragment is created.
            if (existing == null) {
                fragment = MainFragment().apply {
                    arguments = bundleOf(C2.c_2.i("", "") to tab)
                }
                setRootFragment(fragment)
            } else {
                fragment = existing
            }
        }
    }

    companion object

}
