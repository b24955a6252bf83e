/*
 * Screen helpers for unit conversion, locale direction and single-line text fitting.
 */
package ui

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.text.adjustTextSingleLine
import java.util.Locale

object ViewUtils {
    /**
     * Uses the system density and truncates the result: at a density of 2.625, 10 dp gives 26 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Follows the default locale, not any view's own layout direction.
     */
    @JvmStatic
    fun isRtlLanguage(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun adjustTextSize(view: TextView, maxTextSize: Int, maxWidth: Int, minTextSize: Int, rtl: Boolean, maxLength: Int) =
        view.adjustTextSingleLine(maxTextSize.toFloat(), maxWidth, minTextSize, rtl, maxLength)
}
