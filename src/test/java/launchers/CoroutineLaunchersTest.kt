/*
 * Tests setThrottledClickListener on a bare View. The second of two quick clicks is dropped, and
 * once Robolectric's main looper has been advanced 700 ms, past the 600 ms interval, a click
 * reaches the handler again.
 */
package launchers

import android.app.Application
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutineLaunchersTest {
    @Test
    fun aSecondTapWithinTheIntervalIsIgnored() {
        val view = View(RuntimeEnvironment.getApplication())
        var taps = 0
        CoroutineLaunchers.setThrottledClickListener(view, 600L) { _: View -> taps++ }
        view.performClick()
        view.performClick()
        assertEquals(1, taps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
        assertEquals(2, taps)
    }
}
