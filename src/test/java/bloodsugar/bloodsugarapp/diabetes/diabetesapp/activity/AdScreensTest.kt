/*
 * Robolectric tests of the ad screens: the loading screen, the app-open ad screen, the resume
 * interstitial after a history change, the native interstitial countdown and the native
 * interstitial's report when no ad is shown. Screens whose setup is expected to throw
 * SecurityException are used as created. @After sets lastInterstitialTime back to 0 so interval
 * checks in other tests start the same way.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import ads.init.AdEventListener
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import app.ads2.ResumeAds
import app.analytics.showNativeAdWhenLoaded
import app.bridge.awaitMain
import app.bridge.idleBehindChecks
import app.bridge.tap
import app.settings.AppPreferences
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialSlot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    @After
    fun forgetLastInterstitial() {
        AppHelper.lastInterstitialTime = 0L
    }

    @Test
    fun loadingAdsScreenShowsItsTextAndIgnoresBack() {
        val activity = Robolectric.buildActivity(AdLoadingActivity::class.java).setup().get()
        // startsWith allows the screen to add text after the loading string.
        assertTrue(activity.findViewById<TextView>(R.id.tv_loadingads).text.startsWith(activity.getString(R.string.loading_ads)))
        activity.onBackPressed()
        // Back is ignored, so the screen stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun openAdScreenShowsTheAppOpenAdAndClosesWithIt() {
        val activity = Robolectric.buildActivity(OpenAdLoadingActivity::class.java).setup().get()
        activity.onBackPressed()
        // The screen finishes when the app-open ad closes, which happens on the main looper, so
        // the test waits for it.
        awaitMain { activity.isFinishing }
    }

    @Test
    fun returningFromTheHistoryWithAChangeShowsTheResumeInterstitial() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val main = controller.get()
        idleBehindChecks()
        // The resume interstitial must be loaded before the return from the history can show it.
        ResumeAds.instance.load(main)
        awaitMain { ResumeAds.instance.isLoaded }
        // Request code 111 with RESULT_OK is what the history screen returns after a filter
        // change.
        main.fragment.onActivityResult(111, Activity.RESULT_OK, null)
        idleBehindChecks()
        assertTrue(AppPreferences.lastAdShownTime > 0L)
        // Showing the ad uses up the loaded one and records when it was shown.
        assertFalse(ResumeAds.instance.isLoaded)
    }

    @Test
    fun nativeInterstitialCountsDownThenClosesOnATap() {
        val controller = Robolectric.buildActivity(NativeInterstitialActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        activity.showNativeAdWhenLoaded()
        assertFalse(activity.binding.closeButton.isVisible)
        // Six seconds of clock run the countdown past its end, and then the close button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(activity.binding.closeButton.isVisible)
        // Once the countdown is over, a tap anywhere on the root closes the screen.
        tap(activity.binding.rootView)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNativeInterstitialWithNoAdReportsItNotShown() {
        val reports = ArrayList<Boolean>()
        // A slot set here replaces the screen's own; its callback collects every onAdShown result.
        NativeInterstitialActivity.slotInstance = object : NativeInterstitialSlot() {
            override fun getAdUnitId(context: Context) = ""
            override fun getEventPrefix() = ""
        }.apply { callback = object : AdEventListener() { override fun onAdShown(shown: Boolean) { reports.add(shown) } } }
        val controller = Robolectric.buildActivity(NativeInterstitialActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        controller.get().showNativeAdWhenLoaded()
        // Cleared so that later tests use the screen's own slot.
        NativeInterstitialActivity.slotInstance = null
        // Exactly one report, and it says that no ad was shown.
        assertEquals(listOf(false), reports)
    }
}
