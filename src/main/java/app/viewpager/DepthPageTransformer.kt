/*
 * Gives ViewPager2 pages a depth effect: as a page moves off centre it sinks in elevation, shrinks
 * toward 85%, and shifts toward the centre by the width it lost.
 */
package app.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.AppHelpers
import kotlin.math.abs
import kotlin.math.max

class DepthPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.85f
    private val SCALE_RATIO = 0.2f
    private val ALPHA_RATIO = 0.5f
    override fun transformPage(view: View, position: Float) {
        val elevation = -abs(position)
        view.elevation = elevation
        val alphaFactor = max(1f - abs(position * ALPHA_RATIO), 0.5f)
        val scaleFactor = max(1f - abs(position * SCALE_RATIO), MIN_SCALE)
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        val xOffset = 0
        val xMove = AppHelpers.dpToPx(xOffset / 2) * position
        val oldWidth = if (position > 0) -view.width else view.width
        // xMove is 0 because xOffset is 0. A page of width 1000 at position 1 scales to 0.85 and
        // moves by -150.
        val xTranslation = xMove + oldWidth * (1 - scaleFactor)
        view.translationX = xTranslation
    }
}
