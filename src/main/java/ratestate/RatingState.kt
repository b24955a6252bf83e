/*
 * Holds the star row's selection and hint state. StarHint keeps running itself until select clears
 * animating or the stars run out.
 */
package ratestate

import android.view.View

class RatingState {
    @JvmField
    var starHint: StarHint? = null

    @JvmField
    var selectedIndex = -1

    @JvmField
    var animating = false

    @JvmField
    var starViews: ArrayList<View> = ArrayList()

    // A star was chosen: the hint stops
    fun select(index: Int) {
        selectedIndex = index
        animating = false
    }

    // The hint: the stars pulse one after another while none is chosen
    class StarHint(val state: RatingState) : Runnable {
        /**
         * Never reset, so one StarHint passes over the stars once; with five stars, the sixth run
         * clears animating and stops.
         */
        private var step = 0

        override fun run() {
            val stars = state.starViews
            if (!state.animating || step >= stars.size) {
                state.animating = false
                return
            }
            val star = stars[step++]
            star.animate().scaleX(1.25f).scaleY(1.25f).setDuration(150L)
                .withEndAction { star.animate().scaleX(1f).scaleY(1f).setDuration(150L) }
            // Reposts itself on the current star's view after the scale-up's length, so the next
            // star starts as this one begins to shrink.
            star.postDelayed(this, 150L)
        }
    }
}
