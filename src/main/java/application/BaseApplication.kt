/*
 * Registers ActivityStack for activity lifecycle callbacks. shouldInitialize is true in the main
 * process, or when the process name is unknown.
 */
package application

import android.app.Application
import lifecycle.ActivityStack

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityStack)
    }

    fun shouldInitialize(): Boolean {
        val process = getProcessName()
        return process == null || process == packageName
    }
}
