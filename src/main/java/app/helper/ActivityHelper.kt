/*
 * prepare stores the given activity in CurrentActivity.activity, replacing any earlier one.
 */
package app.helper

import android.app.Activity
import app.tracker.CurrentActivity

object ActivityHelper {
    @JvmStatic
    fun prepare(activity: Activity) {
        CurrentActivity.activity = activity
    }
}
