/*
 * Once registered as lifecycle callbacks, keeps every live activity in creation order: each is
 * added on create and removed on destroy. All other events are ignored.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityStack : Application.ActivityLifecycleCallbacks {
    @JvmField
    val activities = ArrayList<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Both changes lock the class object, so code that reads activities from other threads
        // needs the same lock.
        synchronized(ActivityStack::class.java) { activities.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(ActivityStack::class.java) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
