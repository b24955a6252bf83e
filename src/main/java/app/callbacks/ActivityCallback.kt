package app.callbacks

import android.app.Activity
import app.popup.MessagePopup
import app.statusbar.StatusBarStyle
import app.targetrange.TargetRangeUtils

/** Ends the range editor's message: once a range was saved, the flag is reset and the bar's icons set dark again. */
class ActivityCallback(val activity: Activity, val kind: Int) : MessagePopup.OnDismissListener {
    override fun onDismiss() {
        if (TargetRangeUtils.rangeSaved) {
            TargetRangeUtils.rangeSaved = false
            StatusBarStyle.update(true, activity)
        }
    }
}
