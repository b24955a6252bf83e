/*
 * Acts only when no star is chosen and no hint is running. Setting animating first keeps a repeat
 * run from restarting the hint.
 */
package app.tasks2

import ratestate.RatingState

// Starts the star hint once the dialog has been shown a while with no star chosen
class RatingDelayTask(val state: RatingState, val kind: Int) : Runnable {
    override fun run() {
        if (state.selectedIndex == -1 && !state.animating) {
            state.animating = true
            state.starHint?.run()
        }
    }
}
