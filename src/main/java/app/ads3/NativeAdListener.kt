/*
 * Passes AdListener events for a NativeAdSlot's ad on to the slot's callback and logs each one
 * under the slot's event prefix. A click is also counted, and once isDailyLimitReached returns
 * true the slot's adView is detached from its parent and the slot is reset. A load failure clears
 * loaded and hands the error code and message to the callback. Close is forwarded and logged,
 * impression likewise, while load success and open are only logged.
 */
package app.ads3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.startup.StringDecoder
import ads.init.AdLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    val manager: NativeAdSlot,
    val context: Context
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        manager.callback?.onAdClicked()
        val logTag = manager.getEventPrefix() + StringDecoder.decode("", "")
        val appContext = context
        AdLogger.log(appContext, logTag)
        // The click is counted before the limit check, so this click can itself reach the limit.
        manager.countClick(appContext)
        if (manager.isDailyLimitReached(appContext)) {
            try {
                // The view is taken off screen before reset; an error while removing it is only
                // printed, so reset still runs.
                val stale: View? = manager.adView
                if (stale != null) {
                    val parent = stale.parent as ViewGroup?
                    parent?.removeView(stale)
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
            manager.reset(appContext)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        manager.callback?.onAdClosed()
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "")
        )
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Only failure clears loaded here; onAdLoaded leaves the flag unchanged.
        manager.loaded = false
        val code = error.code
        val message = error.message
        manager.callback?.onAdFailedToLoad(
            manager.getEventPrefix() + StringDecoder.decode("", "") + code +
                StringDecoder.decode("", "") + message
        )
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "") + code +
                StringDecoder.decode("", "") + message
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        manager.callback?.onAdImpression()
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "")
        )
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "")
        )
    }

    override fun onAdOpened() {
        super.onAdOpened()
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "")
        )
    }
}
