/*
 * Checks the feedback screen: Send becomes clickable only once the text is real feedback and not
 * the preset note, and pressing it reaches the signature check, which throws under test. A second
 * test makes sure the keyboard height reads zero when the keyboard is down.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun typedFeedbackEnablesSendWhichChecksTheSignature() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val binding = activity.binding
        assertFalse(binding.sendLayout.isClickable)
        binding.editText.setText(activity.getString(R.string.feedback_note))
        // The screen's own preset note text does not count as feedback, so Send stays disabled.
        assertFalse(binding.sendLayout.isClickable)
        binding.editText.setText("The chart is hard to read")
        assertTrue(binding.sendLayout.isClickable)
        // Enabled Send is shown at full opacity.
        assertEquals(1.0f, binding.sendText.alpha)
        // sending runs the app's signature check first, which fails here
        assertThrows(SecurityException::class.java) { binding.sendLayout.performClick() }
    }

    @Test
    fun withTheKeyboardDownTheScreenTakesNoKeyboardHeight() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().visible().get()
        // Fires the scroll view's layout callback that measures the keyboard gap.
        activity.binding.scrollView.viewTreeObserver.dispatchOnGlobalLayout()
        // The window has a real height, so the zero keyboard height is measured and not the result
        // of an empty layout.
        assertTrue(activity.window.decorView.height > 200)
        assertEquals(0, activity.keyboardHeight)
    }
}
