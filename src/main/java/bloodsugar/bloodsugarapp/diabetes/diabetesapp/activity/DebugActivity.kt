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
import tracking.EventLogger
import app.util2.AppHelper

class DebugActivity : HostActivity() {
    private val bindingDelegate = a_2 { activity: ComponentActivity ->
        SettingsBinding.bind(AppHelper.getContentRootView(activity))
    }

    override fun getLayoutId(): Int = R.layout.activity_debug

    override fun getRootView(): View = binding.layoutPrivacy

    val binding: SettingsBinding by bindingDelegate
    override fun onDestroy() {
        super.onDestroy()
        ActiveDialogHolder.dialog?.dismiss()
        ActiveDialogHolder.dialog = null
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Integrity check: on even milliseconds only a random-length prefix is compared, otherwise the whole value
        try {
            val signature = SignatureCheck.getSignature(this).substring(1049, 1080)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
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
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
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

        binding.apply {
            avatarImage.setOnClickListener {
                finish()
            }
            when (DebugSettings.debugAdjust) {
                0 -> radioOptionSix.isChecked = true
                1 -> radioOptionOne.isChecked = true
                2 -> radioOptionThree.isChecked = true
            }
            radioOptionSetting.setOnCheckedChangeListener { _, checkedId ->

                DebugSettings.debugAdjust = when (checkedId) {
                    radioOptionOne.id -> 1
                    radioOptionThree.id -> 2
                    radioOptionSix.id -> 0
                    else -> 1
                }
            }

            when (DebugSettings.debugSplashTwoUIExpType) {
                0 -> radioOptionEight.isChecked = true
                1 -> radioOptionNine.isChecked = true
                2 -> radioOptionTen.isChecked = true
            }
            bannerRadioGroup.setOnCheckedChangeListener { _, checkedId ->

                DebugSettings.debugSplashTwoUIExpType = when (checkedId) {
                    radioOptionEight.id -> 0
                    radioOptionNine.id -> 1
                    radioOptionTen.id -> 2
                    else -> 1
                }
            }

            when (DebugSettings.debugOpenAdStyle) {
                0 -> radioOptionSeven.isChecked = true
                1 -> radioOptionTwo.isChecked = true
                2 -> radioOptionFour.isChecked = true
                3 -> radioOptionFive.isChecked = true
            }
            openAdStyleRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                DebugSettings.debugOpenAdStyle = when (checkedId) {
                    radioOptionSeven.id -> 0
                    radioOptionTwo.id -> 1
                    radioOptionFour.id -> 2
                    radioOptionFive.id -> 3
                    else -> 1
                }
            }
            layoutPlanGuide.setOnClickListener {
            }
            layoutQuickLocator.setOnClickListener {

                lifecycleScope.launch(Dispatchers.IO) {
                    Dao.deleteAll()
                    withContext(Dispatchers.Main) {
                        EventLogger.instance.log(StringDecoder.decode("", ""))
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
                val startDate = System.currentTimeMillis()
                lifecycleScope.launch(Dispatchers.IO) {
                    val dayMillis = 24 * 60 * 60 * 1000L
                    for (day in startDate.atStartOfDay()..startDate step dayMillis) {
                        val recordTime = day + Math.random() * dayMillis
                        val bgValue = Math.random() * 280 + 20
                        val mood = (Math.random() * 8).toInt()
                        val medicineTaken = JSONArray().put(JSONObject().apply {
                            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            put(StringDecoder.decode("", ""), false)
                        }).toString()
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
                    withContext(Dispatchers.Main) {
                        EventLogger.instance.log(StringDecoder.decode("", ""))
                        val toastMsg = StringDecoder.decode("", "")
                        Toast.makeText(this@DebugActivity, toastMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            layoutGeneral.setOnClickListener {
            }
            layoutAbout.setOnClickListener {
            }
            switchFive.isChecked = DebugSettings.openABTest
            switchFive.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.openABTest = isChecked
            }
            switchOne.isChecked = DebugSettings.defaultUseEnglish
            switchOne.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.defaultUseEnglish = isChecked
            }

            switchFour.isChecked = DebugSettings.alwaysShowRate
            switchFour.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowRate = isChecked
            }

            switchTwo.isChecked = DebugSettings.alwaysShowFaqTip
            switchTwo.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowFaqTip = isChecked
            }
            switchSix.isChecked = DebugSettings.shareUseText1
            switchSix.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.shareUseText1 = isChecked
            }
            layoutBackup.setOnClickListener {
            }
            switchThree.isChecked = DebugSettings.alwaysShowGuide
            switchThree.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.alwaysShowGuide = isChecked
            }
            switchSeven.isChecked = DebugSettings.skipEditAd
            switchSeven.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.skipEditAd = isChecked
            }
            switchFifteen.isChecked = DebugSettings.splashAdisshow
            switchFifteen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.splashAdisshow = isChecked
            }
            switchSeventeen.isChecked = DebugSettings.guideendAdisshow
            switchSeventeen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.guideendAdisshow = isChecked
            }

            switchTwelve.isChecked = DebugSettings.readAdisshow
            switchTwelve.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.readAdisshow = isChecked
            }

            switchThirteen.isChecked = DebugSettings.recordAdisshow
            switchThirteen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.recordAdisshow = isChecked
            }

            switchFourteen.isChecked = DebugSettings.refillAdDelay
            switchFourteen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.refillAdDelay = isChecked
            }

            switchTen.isChecked = DebugSettings.openABDebug
            switchTen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.openABDebug = isChecked
            }


            switchEleven.isChecked = DebugSettings.isselectGuideLayoutAB
            switchEleven.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isselectGuideLayoutAB = isChecked
            }

            switchNine.isChecked = DebugSettings.isFullNativeMockFail
            switchNine.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isFullNativeMockFail = isChecked
            }

            switchEight.isChecked = DebugSettings.isFullNativeDelayLoad
            switchEight.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.isFullNativeDelayLoad = isChecked
            }
            switchSixteen.isChecked = DebugSettings.debugSplashFirstFullFail
            switchSixteen.setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.debugSplashFirstFullFail = isChecked
            }
        }

    }
}
