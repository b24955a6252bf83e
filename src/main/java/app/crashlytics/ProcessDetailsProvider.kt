/*
 * Builds ProcessDetails records through ProcessDetails.Builder. createProcessInfo wraps values the
 * caller supplies. getAppProcesses turns the running processes of this app's uid into records and
 * flags as default the one named like the app's own process.
 */
package app.crashlytics

import android.app.ActivityManager
import android.content.Context
import app.report.ProcessDetails
import app.userdata.CollectionUtils

object ProcessDetailsProvider {
    /**
     * Records made here are never marked as the default process.
     */
    fun createProcessInfo(processName: String?, pid: Int, importance: Int = 0): ProcessDetails {
        val builder = ProcessDetails.Builder()
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        builder.defaultProcess = false
        return builder.build()
    }

    fun getAppProcesses(context: Context): ArrayList<ProcessDetails> {
        val uid: Int = context.applicationInfo.uid
        val processName: String? = context.applicationInfo.processName
        // A missing ActivityManager and a null process list both give an empty list instead of
        // failing.
        val activityManager = context.getSystemService("activity") as? ActivityManager
        var runningProcesses =
            CollectionUtils.toArrayList<ActivityManager.RunningAppProcessInfo>(
                activityManager?.runningAppProcesses ?: emptyList()
            )
        val runningAppProcesses: MutableCollection<ActivityManager.RunningAppProcessInfo> =
            ArrayList()
        // Keeps only processes that share the app's uid, so other apps never appear; if none
        // match, the result is empty.
        for (runningAppProcessInfo in runningProcesses) {
            if (runningAppProcessInfo.uid == uid) {
                runningAppProcesses.add(runningAppProcessInfo)
            }
        }
        val appProcesses: MutableList<ProcessDetails> =
            ArrayList(runningAppProcesses.size)
        for (processInfo in runningAppProcesses) {
            val builder = ProcessDetails.Builder()
            // A running process with a null name aborts the whole call with a NullPointerException
            // rather than being skipped.
            builder.processName = processInfo.processName
                ?: throw NullPointerException("Null processName")
            builder.pid = processInfo.pid
            builder.importance = processInfo.importance
            // Matched by exact name: with processName "app", a process named "app:sync" gets
            // false.
            builder.defaultProcess = processInfo.processName == processName
            appProcesses.add(builder.build())
        }
        // The list was created as an ArrayList, so this cast always holds.
        return appProcesses as ArrayList<ProcessDetails>
    }
}
