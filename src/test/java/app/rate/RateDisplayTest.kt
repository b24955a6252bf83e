/*
 * A Robolectric test that shows the rate dialog over MainActivity, taps a star and submits, then
 * checks which RateListener callback ran. The @After clears LanguageManager's private static
 * chosen field through reflection, so the locale chosen here does not carry into later tests.
 */
package app.rate

import android.os.Looper
import android.view.View
import app.settings.LanguageManager
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import java.time.Duration
import java.util.Locale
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
import org.robolectric.shadows.ShadowDialog
import rating.listener.RateListener

@RunWith(RobolectricTestRunner::class)
class RateDisplayTest {
    @After
    fun forgetLocale() {
        // getDeclaredField with isAccessible reaches the private field; the receiver is null
        // because the field is static.
        LanguageManager::class.java.getDeclaredField("chosen").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun rateUsShowsTheStarsAndReportsTheRating() {
        // A locale with no country or language, which the region exclusion lets through.
        LanguageManager.locale = Locale.ROOT
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        assertThrows(SecurityException::class.java) { controller.setup() }
        val activity = controller.get()
        val ratings = ArrayList<String>()
        val listener = object : RateListener {
            override fun onPositive(stars: Int) { ratings.add("like $stars") }
            override fun onNegative(stars: Int) { ratings.add("unlike $stars") }
        }
        // The call must report true and leave a dialog showing.
        assertTrue(RateDisplay.showRateIfAllowed(activity, true, listener))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The stars animate without end, so the looper is only run on the clock here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Three stars is chosen, and the listener below expects the negative callback for it.
        dialog.findViewById<View>(R.id.rate_star_3).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.tv_rate_submit).performClick()
        // Three stars goes to onNegative with the count, and only once.
        assertEquals(listOf("unlike 3"), ratings)
        // Submitting also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
