/*
 * Tests DecimalDigitsInputFilter through type, which offers one keystroke appended at the end of
 * the current text, as an EditText would. By the InputFilter contract, a null result accepts the
 * keystroke and an empty string rejects it.
 */
package input

import android.app.Application
import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecimalDigitsInputFilterTest {
    private fun type(filter: DecimalDigitsInputFilter, current: String, typed: String): CharSequence? =
        filter.filter(typed, 0, typed.length, SpannableStringBuilder(current), current.length, current.length)

    @Test
    fun mmolAcceptsTwoIntegerDigitsAndOneDecimal() {
        // (1, 2, true) lets "12." and "12.3" through but not "123" or "1.23": at most two digits
        // before the point and one after.
        val filter = DecimalDigitsInputFilter(1, 2, true)
        assertNull(type(filter, "12", "."))
        assertNull(type(filter, "12.", "3"))
        assertEquals("", type(filter, "12", "3"))
        assertEquals("", type(filter, "1.2", "3"))
    }

    @Test
    fun wholeNumbersRejectDecimals() {
        val filter = DecimalDigitsInputFilter(0, 3, false)
        assertNull(type(filter, "12", "6"))
        assertEquals("", type(filter, "126", "0"))
        assertEquals("", type(filter, "12", "."))
    }
}
