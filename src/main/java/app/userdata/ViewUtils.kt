/*
 * Pixel and background helpers. dpToPx uses the system display density, not a context's: 10dp at
 * density 2.625 rounds 26.25 to 26.
 */
package app.userdata

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import kotlin.math.roundToInt

/** [dp] in pixels. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Rounds the corners of the view's background colour and pads its content by [padding] pixels. */
fun View.applyRoundedBackground(radius: Float, padding: Int) {
    setPadding(padding, padding, padding, padding)
    // Padding is applied even when the background isn't a plain colour. In that case the
    // background is left as it is.
    val color = (background as? ColorDrawable)?.color ?: return
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }
}
