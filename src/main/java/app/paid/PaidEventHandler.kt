/*
 * Forwards each paid event of an interstitial or app-open ad to AdController.reportPaidEvent. The
 * ad unit id and event prefix come from the same controller, and the response id is captured when
 * the handler is built.
 */
package app.paid

import android.content.Context
import app.ads2.AppOpenAds
import app.ads3.AdController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

// Reports the revenue of a shown ad through its controller
class PaidEventHandler(val manager: AdController, val context: Context, val responseId: String? = null) : OnPaidEventListener {

    constructor(manager: AdController, context: Context, ad: InterstitialAd) : this(manager, context, ad.responseInfo.responseId)

    /**
     * App-open ads always report through the shared AppOpenAds.instance controller.
     */
    constructor(context: Context, ad: AppOpenAd) : this(AppOpenAds.instance, context, ad.responseInfo.responseId)

    override fun onPaidEvent(adValue: AdValue) {
        manager.reportPaidEvent(context, adValue, manager.getAdUnitId(context), responseId, manager.getEventPrefix())
    }
}
