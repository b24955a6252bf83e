/*
 * Sets a text view's size in pixels, normal hyphenation and a line limit in one call.
 */
package ui

import android.text.Layout
import android.util.TypedValue
import android.widget.TextView

object TextStyler {
    @JvmStatic
    fun setHyphenText(view: TextView, textSize: Float, maxLines: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        view.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
        view.maxLines = maxLines
    }
}
