// Stand-in for Play services' AdvertisingIdClient: answers the zeroed id of a device whose user opted out of ad tracking.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    /**
     * Answers even on the main thread, where Play services throws.
     */
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context) = Info("00000000-0000-0000-0000-000000000000", true)
}
