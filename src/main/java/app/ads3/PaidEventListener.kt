/*
 * Passes each paid event of a native ad to the slot's reportPaidEvent, together with the slot's ad
 * unit id and the ad's response id.
 */
package app.ads3

import android.content.Context
import app.startup.StringDecoder
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

class PaidEventListener(
    val manager: NativeAdSlot,
    val ctx: Context,
    val ad: NativeAd
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        StringDecoder.decode("", "")
        val adUnitId = manager.getAdUnitId(ctx)
        // The response id is read from the ad's ResponseInfo when the event fires.
        val responseId = ad.getResponseInfo().responseId
        manager.reportPaidEvent(ctx, adValue, adUnitId, responseId, StringDecoder.decode("", ""))
    }
}
