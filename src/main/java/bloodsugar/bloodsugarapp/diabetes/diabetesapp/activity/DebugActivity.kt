/*
 * Runs a developer screen that first checks the app's signing and integrity values and then binds
 * a settings layout whose radio groups and switches read and write flags in DebugSettings. Each
 * control is set from its stored flag before its listener is attached, so only user changes write
 * back. Two rows start coroutines on lifecycleScope that work on the local database through Dao on
 * the IO dispatcher. Those coroutines then return to the main thread to log through CrashLog and
 * show a toast. onDestroy clears the dialog kept in ActiveDialogHolder.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.lifecycle.lifecycleScope
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import app.ui.binding.SettingsBinding
import dates.atStartOfDay
import app.targetrange.ActiveDialogHolder
import integrity.IntegrityCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import security.SignatureCheck
import app.settings.DebugSettings
import app.startup.StringDecoder
import tracking.CrashLog
import app.util2.AppHelper

class DebugActivity : HostActivity() {
    /**
     * The lambda builds SettingsBinding from the content root view of whichever activity it is
     * handed, and the binding property below reads through this delegate.
     */
    private val bindingDelegate = a_2 { activity: ComponentActivity ->
        SettingsBinding.bind(AppHelper.getContentRootView(activity))
    }

    override fun getLayoutId(): Int = R.layout.activity_debug

    /**
     * Hands HostActivity the layoutPrivacy view from the binding as this screen's root view.
     */
    override fun getRootView(): View = binding.layoutPrivacy

    val binding: SettingsBinding by bindingDelegate
    override fun onDestroy() {
        super.onDestroy()
        // The holder is shared outside this activity, so the stored dialog is dismissed and the
        // reference dropped rather than left pointing at a dialog from a destroyed screen.
        ActiveDialogHolder.dialog?.dismiss()
        ActiveDialogHolder.dialog = null
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Integrity check: on even milliseconds only a random-length prefix is compared, otherwise the whole value
        try {
            // Only a fixed character window of the returned signature string is compared; if the
            // string ends before that window does, substring throws and the catch below treats it
            // like a mismatch.
            val signature = SignatureCheck.getSignature(this).substring(1049, 1080)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // The limit is drawn from 0 up to half the byte length, exclusive, and the loop is
                // inclusive; a 31-character ASCII window gives 31 bytes, a limit of 0 to 14, and
                // so between 1 and 15 leading bytes checked.
                val limit = SignatureCheck.random.nextInt(0, actual.size / 2)
                for (i in 0..limit) {
                    if (actual[i] != expected[i]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception in this block, such as an out-of-range substring or array index, is
            // reported as a failure instead of being passed on.
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Same pattern as the block above, run against IntegrityCheck with a different window;
            // the two checks run one after the other and each fails on its own.
            val signature = IntegrityCheck.getSignature(this).substring(1854, 1885)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityCheck.random.nextInt(0, actual.size / 2)
                for (i in 0..limit) {
                    if (actual[i] != expected[i]) {
                        IntegrityCheck.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        // No return follows a failed check in this method, so the wiring below runs whatever the
        // checks found, unless fail() itself ends execution.
        binding.apply {
            ivDebugBack.setOnClickListener {
                finish()
            }
            // Setting the button before the listener exists means the restore does not write back;
            // a stored value other than 0, 1 or 2 leaves no button checked.
            when (DebugSettings.debugAdjust) {
                0 -> rbAdAdjustLeft.isChecked = true
                1 -> rbAdAdjustCenter.isChecked = true
                2 -> rbAdAdjustRight.isChecked = true
            }
            // Maps the checked button to its code, and any other id falls back to 1.
            rgAdAdjust.setOnCheckedChangeListener { _, checkedId ->

                DebugSettings.debugAdjust = when (checkedId) {
                    rbAdAdjustCenter.id -> 1
                    rbAdAdjustRight.id -> 2
                    rbAdAdjustLeft.id -> 0
                    else -> 1
                }
            }

            // Same restore-then-listen order; here the first button maps to 0, and an unknown id
            // still falls back to 1.
            when (DebugSettings.debugSplashTwoUIExpType) {
                0 -> rbSplashStdResp1.isChecked = true
                1 -> rbSplashStdResp2.isChecked = true
                2 -> rbSplashStdResp3.isChecked = true
            }
            rgSplashUi.setOnCheckedChangeListener { _, checkedId ->

                DebugSettings.debugSplashTwoUIExpType = when (checkedId) {
                    rbSplashStdResp1.id -> 0
                    rbSplashStdResp2.id -> 1
                    rbSplashStdResp3.id -> 2
                    else -> 1
                }
            }

            // This group has four options, coded 0 to 3; a stored value outside that range leaves
            // every button unchecked.
            when (DebugSettings.debugOpenAdStyle) {
                0 -> rbOpenAdLeft.isChecked = true
                1 -> rbOpenAdCenter.isChecked = true
                2 -> rbOpenAdRight.isChecked = true
                3 -> rbOpenAdStyle3.isChecked = true
            }
            rgOpenAdStyle.setOnCheckedChangeListener { _, checkedId ->
                DebugSettings.debugOpenAdStyle = when (checkedId) {
                    rbOpenAdLeft.id -> 0
                    rbOpenAdCenter.id -> 1
                    rbOpenAdRight.id -> 2
                    rbOpenAdStyle3.id -> 3
                    else -> 1
                }
            }
            layoutPlanGuide.setOnClickListener {
            }
            layoutQuickLocator.setOnClickListener {

                // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
                // destroyed. Deletion runs on IO, and the log and toast move back to Main because
                // a Toast is built and shown on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    Dao.deleteAll()
                    withContext(Dispatchers.Main) {
                        CrashLog.instance.log(StringDecoder.decode("", ""))
                        val toastMsg = StringDecoder.decode("", "")
                        Toast.makeText(
                            this@DebugActivity,
                            toastMsg, Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
            layoutUnits.setOnClickListener {
            }
            layoutAccount.setOnClickListener {
                // The time is captured once per click, so every record generated in this run is
                // placed relative to the same instant.
                val startDate = System.currentTimeMillis()
                lifecycleScope.launch(Dispatchers.IO) {
                    val dayMillis = 24 * 60 * 60 * 1000L
                    // Steps one day at a time from startDate.atStartOfDay() up to startDate,
                    // inclusive; when that start lies less than 24 hours earlier, the body runs
                    // exactly once.
                    for (day in startDate.atStartOfDay()..startDate step dayMillis) {
                        // Adds a random offset within the day; a draw of 0.5 gives day +
                        // 43,200,000 ms.
                        val recordTime = day + Math.random() * dayMillis
                        // The value lies in [20, 300): a draw of 0 gives 20, and a draw near 1
                        // gives just under 300.
                        val bgValue = Math.random() * 280 + 20
                        // Truncation gives an integer from 0 to 7.
                        val mood = (Math.random() * 8).toInt()
                        // Builds a one-element JSON array holding a single object with two keys,
                        // the second set to false, and stores the array as a string.
                        val medicineTaken = JSONArray().put(JSONObject().apply {
                            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            put(StringDecoder.decode("", ""), false)
                        }).toString()
                        // The first argument adds up to 365 days of random milliseconds to day,
                        // while the second stays within the day itself.
                        Dao.insertOrReplaceRecord(
                            UserRecord(
                                (Math.random() * dayMillis * 365).toLong() + day,
                                recordTime.toLong(),
                                bgValue,
                                mood,
                                medicineTaken
                            )
                        )
                    }
                    // The switch to Main comes only after the whole loop, so the log entry and
                    // toast appear once all inserts are done.
                    withContext(Dispatchers.Main) {
                        CrashLog.instance.log(StringDecoder.decode("", ""))
                        val toastMsg = StringDecoder.decode("", "")
                        Toast.makeText(this@DebugActivity, toastMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            layoutGeneral.setOnClickListener {
            }
            layoutAbout.setOnClickListener {
            }
            // Each switch is set from its stored flag before its listener is attached, so setup
            // never writes back, and toggling stores the new value at once. The same pattern
            // repeats for every switch below.
            swAbTest.isChecked = DebugSettings.openABTest
            swAbTest.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.openABTest = isChecked
            }
            swUseEnglish.isChecked = DebugSettings.defaultUseEnglish
            swUseEnglish.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.defaultUseEnglish = isChecked
            }

            swShowRate.isChecked = DebugSettings.alwaysShowRate
            swShowRate.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowRate = isChecked
            }

            swFaqTip.isChecked = DebugSettings.alwaysShowFaqTip
            swFaqTip.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowFaqTip = isChecked
            }
            swShareText.isChecked = DebugSettings.shareUseText1
            swShareText.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.shareUseText1 = isChecked
            }
            layoutBackup.setOnClickListener {
            }
            swShowGuide.isChecked = DebugSettings.alwaysShowGuide
            swShowGuide.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowGuide = isChecked
            }
            swSkipEditAd.isChecked = DebugSettings.skipEditAd
            swSkipEditAd.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.skipEditAd = isChecked
            }
            swSplashAd.isChecked = DebugSettings.splashAdisshow
            swSplashAd.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.splashAdisshow = isChecked
            }
            swGuideEndAd.isChecked = DebugSettings.guideendAdisshow
            swGuideEndAd.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.guideendAdisshow = isChecked
            }

            // Each ad switch stores only a boolean; this screen reads these flags again only when
            // it is next set up.
            swReadAd.isChecked = DebugSettings.readAdisshow
            swReadAd.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.readAdisshow = isChecked
            }

            swRecordAd.isChecked = DebugSettings.recordAdisshow
            swRecordAd.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.recordAdisshow = isChecked
            }

            swRefillAdDelay.isChecked = DebugSettings.refillAdDelay
            swRefillAdDelay.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.refillAdDelay = isChecked
            }

            swAbDebug.isChecked = DebugSettings.openABDebug
            swAbDebug.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.openABDebug = isChecked
            }


            swGuideLayoutAb.isChecked = DebugSettings.isselectGuideLayoutAB
            swGuideLayoutAb.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isselectGuideLayoutAB = isChecked
            }

            // The mock-failure and delayed-load switches, like the splash switch after them, only
            // store booleans in DebugSettings, and nothing else in this method reads them.
            swMockFail.isChecked = DebugSettings.isFullNativeMockFail
            swMockFail.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isFullNativeMockFail = isChecked
            }

            swMockDelay.isChecked = DebugSettings.isFullNativeDelayLoad
            swMockDelay.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isFullNativeDelayLoad = isChecked
            }
            swSplashFullFail.isChecked = DebugSettings.debugSplashFirstFullFail
            swSplashFullFail.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.debugSplashFirstFullFail = isChecked
            }
        }

    }
}
