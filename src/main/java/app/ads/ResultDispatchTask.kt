package app.ads

import android.app.Activity
import c3.s_2
import com.google.android.gms.ads.internal.util.zzat
import o3.c_2

/**
 * Runs one of several tasks on [taskData], selected by [type].
 */
class ResultDispatchTask(val taskData: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> AdRouter.showAd(taskData as Activity)
            1 -> {
                val task = taskData as s_2
                val result = task.d
                if (result != null) {
                    val value = result.a
                    if (value != null) {
                        synchronized(task) {
                            for (listener in ArrayList(task.a)) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val exception = result.b
                        synchronized(task) {
                            val list = ArrayList(task.b)
                            if (list.isEmpty()) {
                                c_2.c("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in list) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val helper = taskData as zzat
                helper.d(helper.a)
            }
        }
    }

}
