/*
 * Makes the activity's window shrink above the soft keyboard instead of being covered.
 */
package display

import android.app.Activity
import android.view.WindowManager

object WindowSetup {
    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
