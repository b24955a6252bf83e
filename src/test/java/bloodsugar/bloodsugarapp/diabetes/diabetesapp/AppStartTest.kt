/*
 * Starts the app at SplashActivity with the launcher intent and runs 11 seconds of looper clock so
 * the splash progress ends. It then reads the activity the splash started from the application
 * shadow. New users reach GuideLanguageActivity. With is_new_user false and the guide completed,
 * users reach MainActivity, whose bottom bar the test checks. Another test resets consent first
 * and checks that ads may be requested once the splash has run.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp

import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.bridge.MainFragment
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.UserPrefs
import java.time.Duration

/** Starts the app from its launcher intent, as a user does, and prints the screens that come up. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The runner's application is the app's own App class.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /** Starts the launcher activity, lets its progress run out and returns the screen it moves on to. */
    private fun startFromLauncher(leaveAndReturn: Boolean = false): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher)
        // leaving before the progress runs and coming back
        if (leaveAndReturn) splash.create().start().resume().pause().resume().visible() else splash.setup()
        // Prints the activity that started, as a trace of the screens.
        println("screen: ${splash.get().javaClass.simpleName}")
        // Eleven seconds of looper clock let the splash progress finish and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // The next screen is read from the application's shadow, which records the activity the
        // splash started.
        val next = shadowOf(app).nextStartedActivity
        println("screen: ${next.component!!.className.substringAfterLast('.')}")
        return next
    }

    @Test
    fun newUserReachesTheLanguageGuide() {
        val next = startFromLauncher()
        assertEquals(GuideLanguageActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aSplashLeftAndResumedStillMovesOn() {
        val next = startFromLauncher(leaveAndReturn = true)
        assertEquals(GuideLanguageActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun theSplashAsksForConsentAndAdsMayThenBeRequested() {
        // Clears any stored consent so the splash must gather it again.
        UserMessagingPlatform.getConsentInformation(app).reset()
        startFromLauncher()
        assertTrue(ConsentManager.getInstance().consentInformation!!.canRequestAds())
    }

    @Test
    fun returningUserReachesTheMainScreenWithItsTabs() {
        // commit() writes at once, so the splash reads the returning-user flag.
        app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("is_new_user", false).commit()
        UserPrefs.isGuideCompleted = true
        val next = startFromLauncher()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The tabs check the app's signature as they come up; the test goes on behind that check.
        val controller = Robolectric.buildActivity(MainActivity::class.java, next)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val main = controller.get()
        // The bar is built even though setup threw.
        val bar = main.fragment.bottomBar
        println("tabs: ${bar.childCount}, selected: ${bar.currentItem}")
        assertEquals(3, bar.childCount)
        // The main screen opens on TAB_INFO.
        assertEquals(MainFragment.TAB_INFO, bar.currentItem)
    }
}
