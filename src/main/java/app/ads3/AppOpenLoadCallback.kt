package app.ads3

import android.content.Context
import android.os.Build
import ads.init.AdLogger
import app.ads2.AppOpenAds
import app.paid.PaidEventHandler
import app.startup.StringDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(val context: Context) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val ads = AppOpenAds.instance
        ads.loaded = false
        ads.release(context)
        val errorMessage = loadAdError.message
        ads.callback?.onLoadFailed(errorMessage)
        AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}${loadAdError.code}$errorMessage")
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        if (Build.VERSION.SDK_INT >= 35) {
            appOpenAd.setImmersiveMode(true)
        }
        val ads = AppOpenAds.instance
        ads.appOpenAd = appOpenAd
        ads.loaded = false
        ads.loadTime = System.currentTimeMillis()
        ads.callback?.onLoaded(context)
        AdLogger.log(context, "${ads.getEventPrefix()}${StringDecoder.decode("", "")}")
        appOpenAd.setOnPaidEventListener(PaidEventHandler(context, appOpenAd))
    }
}
