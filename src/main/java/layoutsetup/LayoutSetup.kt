/*
 * Shrinks the window above the keyboard and asks for the keyboard to show when the window gains
 * focus.
 */
package layoutsetup

import android.app.Activity
import android.view.WindowManager

object LayoutSetup {
    @JvmStatic
    fun apply(activity: Activity) {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }
}
