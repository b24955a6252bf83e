/*
 * Provides a singleton native ad slot on the large native layout whose events fan out to any
 * number of registered listeners. The init block installs one forwarding callback, and getAdUnitId
 * picks the unit id from server-provided values or a built-in default.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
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

    /**
     * Copy-on-write iteration works on a snapshot, so listeners may be added or removed while an
     * event is being dispatched.
     */
    val listeners = CopyOnWriteArrayList<AdEventListener>()

    init {
        mediaAspect = 0
        // Only closed, shown, failed and loaded events are forwarded; other callback methods are
        // not overridden here.
        callback = object : AdEventListener() {
            override fun onAdClosed() {
                for (listener in listeners) listener.onAdClosed()
            }

            override fun onAdShown(loading: Boolean) {
                for (listener in listeners) listener.onAdShown(loading)
            }

            override fun onAdFailedToLoad(message: String) {
                for (listener in listeners) listener.onAdFailedToLoad(message)
            }

            override fun onAdLoaded(context: Context) {
                for (listener in listeners) listener.onAdLoaded(context)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.large_native_ad_layout
    override fun getLargeLayoutId(): Int = R.layout.large_native_ad_layout
    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun getAdUnitId(context: Context): String {
        // Ad-free users get an empty unit id; otherwise the first server id is used, or
        // fullDefaultId when the decoded map is empty.
        return if (LifecycleScopes.isAdFree(context)) {
            ""
        } else {
            val unitIdsKey = AdUnitIds.unitIdsKey()
            val serverIds = StringDecoder.decodeMap(context, unitIdsKey, AdUnitIds.fullServerKey)
            if (serverIds.isNotEmpty()) CollectionUtils.first(serverIds.values) as String
            else AdUnitIds.fullDefaultId
        }
    }
}
