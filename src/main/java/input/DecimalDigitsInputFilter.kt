/*
 * An input filter that limits integer and decimal digits, with "." or "," allowed as the
 * separator. It checks the whole text as it would read after the edit.
 */
package input

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(
    private val decimalDigits: Int,
    private val integerDigits: Int,
    private val allowDecimal: Boolean,
) : InputFilter {
    private val pattern = Regex(if (allowDecimal) "\\d{0,$integerDigits}([.,]\\d{0,$decimalDigits})?" else "\\d{0,$integerDigits}")

    /**
     * Returning null keeps the edit and "" drops it. With 3 integer digits and 1 decimal, "12,5"
     * passes and "1234" is refused. Empty text always passes.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        return if (pattern.matches(result)) null else ""
    }
}
