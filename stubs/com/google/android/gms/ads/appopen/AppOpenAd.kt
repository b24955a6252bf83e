// Stand-in for Google Mobile Ads' AppOpenAd: loads at once without a network (fails when MobileAds.failLoads is set).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class AppOpenAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        /**
         * Accepts calls from any thread, unlike the SDK, which requires the main thread.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            MobileAds.post {
                if (MobileAds.failLoads) callback.onAdFailedToLoad(MobileAds.noFill()) else callback.onAdLoaded(AppOpenAd(adUnitId))
            }
        }
    }
}
