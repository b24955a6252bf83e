/*
 * Records the given activity as the one held in CurrentActivity.
 */
package helpers

import android.app.Activity
import app.tracker.CurrentActivity

object ActivityHooks {
    @JvmStatic
    fun attach(activity: Activity) {
        CurrentActivity.activity = activity
    }
}
