package app.analytics

import android.app.Activity
import analytics.Analytics

object AnalyticsWrapper {
    @JvmStatic
    fun track(activity: Activity) = Analytics.trackPage(activity, activity.javaClass.simpleName)
}
