/*
 * Starts the Mobile Ads SDK with the application context and no completion listener.
 */
package setup

import android.app.Activity
import com.google.android.gms.ads.MobileAds

object InitManager {
    // A screen restored without the splash still needs the ad SDK started
    @JvmStatic
    fun initialize(activity: Activity) {
        MobileAds.initialize(activity.applicationContext, null)
    }
}
