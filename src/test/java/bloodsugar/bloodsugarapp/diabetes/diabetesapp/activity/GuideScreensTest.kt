/*
 * Walks the two onboarding screens. Finishing the intro pages starts the last onboarding step for
 * a result, and that step's button marks the guide done and starts the main screen in a fresh
 * task. Each screen's setup throws at its signature check, so the second test drives the lifecycle
 * and adds the step fragment itself.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import fragments.GuideFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.UserPrefs

/** The intro screens check the app's signature as they come up; the tests go on behind that check. */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {
    @Test
    fun introPagesEndInTheLastOnboardingStep() {
        val controller = Robolectric.buildActivity(NewGuideActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        // Calls finishGuide directly, as reaching the last intro page would.
        activity.finishGuide()
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GuideActivity::class.java.name, next.intent.component!!.className)
        // The intro starts the last step with request code 1002.
        assertEquals(1002, next.requestCode)
    }

    @Test
    fun lastOnboardingStepCompletesTheGuideAndOpensTheMainScreen() {
        val controller = Robolectric.buildActivity(GuideActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        // the screen adds its step behind the check; the test adds it the same way
        controller.start()
        // commitNow adds the fragment at once, so its views exist for the next line.
        activity.supportFragmentManager.beginTransaction().add(R.id.guideContainer, GuideFragment()).commitNow()
        val page = activity.findViewById<ViewGroup>(R.id.guideContainer).getChildAt(0) as ViewGroup
        (page.getChildAt(1) as Button).performClick()
        assertTrue(UserPrefs.isGuideCompleted)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK is set, so the main screen opens in a new task without the
        // guide behind it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }
}
