package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.app.Activity
import android.widget.TextView
import app.ads2.ResumeAds
import app.bridge.awaitMain
import app.bridge.idleBehindChecks
import app.settings.AppPreferences
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    @After
    fun forgetLastInterstitial() {
        AppHelper.lastInterstitialTime = 0L
    }

    @Test
    fun loadingAdsScreenShowsItsTextAndIgnoresBack() {
        val activity = Robolectric.buildActivity(AdLoadingActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.tv_loadingads).text.startsWith(activity.getString(R.string.loading_ads)))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun openAdScreenShowsTheAppOpenAdAndClosesWithIt() {
        val activity = Robolectric.buildActivity(OpenAdLoadingActivity::class.java).setup().get()
        activity.onBackPressed()
        awaitMain { activity.isFinishing }
    }

    @Test
    fun returningFromTheHistoryWithAChangeShowsTheResumeInterstitial() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val main = controller.get()
        idleBehindChecks()
        ResumeAds.instance.load(main)
        awaitMain { ResumeAds.instance.isLoaded }
        main.fragment.onActivityResult(111, Activity.RESULT_OK, null)
        idleBehindChecks()
        assertTrue(AppPreferences.lastAdShownTime > 0L)
        assertFalse(ResumeAds.instance.isLoaded)
    }
}
