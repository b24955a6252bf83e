package app.ads

import android.annotation.SuppressLint
import android.content.Context
import ads.init.AdEventListener
import app.adunits.AdUnitIds
import app.ads3.NativeAdSlot
import lifecycle.LifecycleScopes
import app.startup.StringDecoder
import app.userdata.CollectionUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Native ad slot that forwards its events to every listener registered in [listeners].
 */
@SuppressLint("StaticFieldLeak")
object FullAdProvider : NativeAdSlot() {

    val listeners = CopyOnWriteArrayList<AdEventListener>()

    init {
        mediaAspect = 0
        callback = object : AdEventListener() {
            override fun onAdLoaded() {
                for (listener in listeners) listener.onAdLoaded()
            }

            override fun onLoadStateChanged(loading: Boolean) {
                for (listener in listeners) listener.onLoadStateChanged(loading)
            }

            override fun onAdFailed(message: String) {
                for (listener in listeners) listener.onAdFailed(message)
            }

            override fun onAdShown(context: Context) {
                for (listener in listeners) listener.onAdShown(context)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.large_native_ad_layout
    override fun getLargeLayoutId(): Int = R.layout.large_native_ad_layout
    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getAdUnitId(context: Context): String {
        return if (LifecycleScopes.isAdFree(context)) {
            ""
        } else {
            val snipKey = AdUnitIds.snipKey()
            val shuffled = StringDecoder.decodeMap(context, snipKey, AdUnitIds.fullServerKey)
            if (shuffled.isNotEmpty()) CollectionUtils.first(shuffled.values) as String
            else AdUnitIds.fullDefaultId
        }
    }
}
