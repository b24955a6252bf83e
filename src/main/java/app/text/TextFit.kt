/*
 * Shrinks a TextView's font in 1px steps until the text fits maxWidth on one line. Then it picks
 * single-line ellipsis or free wrapping by text length.
 */
package app.text

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

fun TextView.adjustTextSingleLine(maxTextSize: Float, maxWidth: Int, minTextSize: Int, rtl: Boolean, maxLength: Int) {
    textDirection = if (rtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LOCALE
    // With no minimum, the floor is half the maximum: 40px gives 20px. The loop can end below a
    // fractional floor: from 41 with floor 20.5, it stops at 20.
    val floor = if (minTextSize > 0) minTextSize.toFloat() else maxTextSize / 2
    var size = maxTextSize
    paint.textSize = size
    while (size > floor && paint.measureText(text.toString()) > maxWidth) {
        size -= 1f
        paint.textSize = size
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    if (text.length <= maxLength) {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    } else {
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }
}
