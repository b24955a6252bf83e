/*
 * Drives both language screens. The onboarding one preselects the system language, stores whatever
 * row is tapped, and moves to the intro pages from either the Next button or the title. The
 * settings one stores a new choice, restarts from the splash screen and ends the process. Every
 * screen's setup throws at its signature check, so show() attaches each list's adapter and lays it
 * out by hand. The process exit is caught by a temporary SecurityManager, so the test JVM keeps
 * running.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionLambda
import app.callbacks.GuideLanguageInvoker
import app.callbacks.ViewClickHandler
import app.settings.LanguageManager
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideNewLanguageAdapter
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.LanguageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** Both language screens check the app's signature as they come up; the tests go on behind that check. */
@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets the adapter, then measures and lays out the list 6000 px tall so that every language
     * row is created, and runs the posted work.
     */
    private fun show(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.adapter = adapter
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onboardingPicksTheSystemLanguageThenTheOneTappedAndMovesOn() {
        val controller = Robolectric.buildActivity(GuideLanguageActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        show(activity.binding.languageList, GuideNewLanguageAdapter(activity, GuideLanguageInvoker(activity, 0)))
        // With the test environment's default locale, the preselected language is English.
        assertEquals(LanguageManager.languages.indexOf(LanguageManager.english), UserDataHelper.loadLanguageIndex(activity))
        // The row at position 1 is Russian in LanguageManager's order, as the next check confirms.
        val second = activity.binding.languageList.getChildAt(1)
        second.findViewById<View>(R.id.cl_outline).performClick()
        assertEquals(LanguageManager.languages.indexOf(LanguageManager.russian), UserDataHelper.loadLanguageIndex(activity))
        // Invokes the Next button's handler directly; it starts the intro pages with request code
        // 1001.
        ActionLambda(activity, 1).invoke(activity.binding.nextButton)
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NewGuideActivity::class.java.name, next.intent.component!!.className)
        assertEquals(1001, next.requestCode)
    }

    @Test
    fun tappingTheOnboardingTitleMovesOnToo() {
        val controller = Robolectric.buildActivity(GuideLanguageActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        // The title's handler opens the intro pages as Next does.
        ViewClickHandler(activity, 1).invoke(activity.binding.titleText)
        assertEquals(NewGuideActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    /**
     * A distinct subclass, so assertThrows can tell the exit call from the screen's
     * signature-check SecurityException.
     */
    private class ExitCalled : SecurityException()

    @Test
    fun settingsLanguagePickSavesItAndRestartsFromTheSplash() {
        /**
         * Stores index 0 as the current language; commit() writes synchronously, so the screen
         * reads it when it starts.
         */
        app.getSharedPreferences("language_sp", Context.MODE_PRIVATE).edit().putInt("language_index", 0).commit()
        val controller = Robolectric.buildActivity(LanguageSetActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        show(list, LanguageAdapter(activity))
        /**
         * The row for the stored index is checked and the others are not.
         */
        assertTrue(list.getChildAt(0).findViewById<CompoundButton>(R.id.check_language).isChecked)
        assertFalse(list.getChildAt(1).findViewById<CompoundButton>(R.id.check_language).isChecked)
        // the language in use again: nothing restarts
        list.getChildAt(0).findViewById<View>(R.id.line).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        // the pick ends the process; the test keeps its JVM
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission, so only exiting is blocked.
            override fun checkPermission(perm: Permission) {}
            // System.exit asks checkExit first, so throwing here stops the exit and carries it out
            // of performClick.
            override fun checkExit(status: Int) = throw ExitCalled()
        })
        try {
            assertThrows(ExitCalled::class.java) { list.getChildAt(1).findViewById<View>(R.id.line).performClick() }
        } finally {
            // Removes the manager even if the assertion fails, so later tests can exit and run
            // normally.
            System.setSecurityManager(null)
        }
        /**
         * The new index is saved before the process exit is attempted.
         */
        assertEquals(1, UserDataHelper.loadLanguageIndex(app))
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
