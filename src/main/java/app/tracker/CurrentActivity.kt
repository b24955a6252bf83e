/*
 * Holds the latest created or resumed activity, assigned by ActivityTracker.
 */
package app.tracker

import android.annotation.SuppressLint
import android.app.Activity

object CurrentActivity {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var activity: Activity? = null
}
