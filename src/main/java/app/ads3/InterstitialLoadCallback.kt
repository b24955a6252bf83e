package app.ads3

import android.content.Context
import android.os.Build
import app.startup.StringDecoder
import ads.init.AdLogger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.targetrange.PaidEventHandler

class InterstitialLoadCallback(
    val manager: InterstitialAdManager,
    val context: Context
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        manager.loaded = false
        manager.destroy()
        manager.callback?.onAdFailedToLoad(error.message)
        AdLogger.log(
            context,
            manager.getEventPrefix() + StringDecoder.decode("", "") + error.code + " " + error.message
        )
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        manager.loaded = false
        if (Build.VERSION.SDK_INT >= 35) {
            ad.setImmersiveMode(true)
        }
        manager.interstitialAd = ad
        manager.callback?.onAdLoaded(context)
        AdLogger.log(context, manager.getEventPrefix() + StringDecoder.decode("", ""))
        ad.setOnPaidEventListener(PaidEventHandler(manager, context, ad))
    }
}
