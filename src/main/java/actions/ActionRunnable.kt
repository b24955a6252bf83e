/*
 * Runs deferred work chosen by kind, and only kind 3 does anything; it expects the target to be
 * the App. It collects text from two capability checks into one buffer, counts running processes
 * that share the current process name, and appends the result to the error log file. Every failure
 * inside is caught and dropped, including a wrong target type, so the runnable never throws.
 */
package actions

import analytics.ErrorLogFiles
import android.app.ActivityManager
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.App
import device.DeviceChecker
import fileio.appendToFile
import platform.ServiceChecker

// Start diagnostics (kind 3): notes what the device lacks and how many processes of the app run, in the error log
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val app = target as App
                try {
                    val diagnostics = StringBuffer()
                    // Text is added here only when resolve returns null.
                    if (ServiceChecker.resolve(app) == null) {
                        diagnostics.append(StringDecoder.decode("", ""))
                    }
                    if (!DeviceChecker.isSupported(app)) {
                        diagnostics.append(StringDecoder.decode("", ""))
                        diagnostics.append(StringDecoder.decode("", ""))
                    }
                    // The cast fails if the service is not an ActivityManager, and the catch below
                    // absorbs that.
                    val activityManager = app.getSystemService(StringDecoder.decode("", ""))
                        as ActivityManager

                    val processInfoList = activityManager.runningAppProcesses
                    val currentProcess = ErrorLogFiles.readProcessName()
                    var pidCount = 0
                    // A null or empty list leaves pidCount at 0; two matching entries give
                    // pidCount=2.
                    if (processInfoList != null && processInfoList.isNotEmpty()) {
                        for (processInfo in processInfoList) {
                            if (processInfo != null && processInfo.processName == currentProcess) {
                                pidCount++
                            }
                        }
                    }

                    val report = diagnostics.append(StringDecoder.decode("", ""))
                        .append("pidCount=$pidCount")
                        .toString()

                    // Locking ErrorLogFiles keeps this append from interleaving with other writers
                    // that lock the same object.
                    synchronized(ErrorLogFiles) {
                        appendToFile(ErrorLogFiles.getErrorLogFile(app), report)
                    }
                } catch (throwable: Throwable) {
                    // Ignore
                }
            }
        }
    }
}
