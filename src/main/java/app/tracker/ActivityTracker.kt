/*
 * Listens to activity lifecycle callbacks, stores the created or resumed activity in
 * CurrentActivity, and sends its simple class name to the Flutter side. On creation the name goes
 * through AnalyticsService.sendEvent with a flag telling whether saved state was restored. On
 * resumption it goes alone on a message channel built here, with an EventReply as the reply
 * handler.
 */
package app.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.callbacks.LazyStartupSupplier
import io.flutter.plugin.common.BasicMessageChannel
import app.startup.StringDecoder

class ActivityTracker(@JvmField val analytics: AnalyticsService) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CurrentActivity.activity = activity
        val activityName = activity.javaClass.simpleName

        // One activity class is skipped by comparing its name with a decoded string, but
        // CurrentActivity has already been updated before this check.
        if (activity.javaClass.simpleName == StringDecoder.decode("", "")) return

        analytics.sendEvent(activityName, savedInstanceState != null) {}
    }

    override fun onActivityResumed(activity: Activity) {
        CurrentActivity.activity = activity
        val activityName = activity.javaClass.simpleName
        StringDecoder.decode("", "")
        val callback = LazyStartupSupplier(7)
        val channelName = StringDecoder.decode("", "")

        // 单参数异步调用，无返回值
        BasicMessageChannel<Any?>(analytics.messenger, channelName, AnalyticsService.codec, null)
            .send(listOf(activityName), EventReply(callback, 0))
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
