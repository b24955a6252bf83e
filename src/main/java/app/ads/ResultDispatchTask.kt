package app.ads

import android.app.Activity

/**
 * Runs one of several tasks on [taskData], selected by [type].
 */
class ResultDispatchTask(val taskData: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> AdRouter.showAd(taskData as Activity)
        }
    }

}
