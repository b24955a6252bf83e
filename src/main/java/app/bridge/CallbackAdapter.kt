/*
 * Adapts a settings fragment or an ad slot to three callbacks. A click opens display settings, an
 * observer shows a no-connection popup, and a native-ad listener stores the loaded ad in its slot.
 * owner and data mean different things for each callback, so each method casts them to the types
 * it expects.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.provider.Settings
import androidx.lifecycle.Observer
import ads.init.AdLogger
import app.ads3.NativeAdSlot
import app.ads3.PaidEventListener
import app.popup.MessagePopup
import app.startup.StringDecoder
import app.ui.ClickListener
import app.ui.binding.ContainerScrollBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.gms.ads.nativead.NativeAd

class CallbackAdapter(val owner: Any, val data: Any) : Observer<Any?>, NativeAd.OnNativeAdLoadedListener, ClickListener {

    // The theme row: the system's display settings, whose night mode the app follows
    override fun onClick() {
        val fragment = owner as SettingsFragment
        if (fragment.isAdded) fragment.requireActivity().startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
    }

    override fun onChanged(value: Any?) {
        val noConnection = value as Boolean?
        if (noConnection == true) {
            val fragment = owner as SettingsFragment
            if (fragment.isAdded) {
                val activity = fragment.requireActivity()
                val binding = data as ContainerScrollBinding
                val message = fragment.getString(R.string.internet_not_connected_message)
                MessagePopup.show(
                    activity,
                    binding.scrollLayout,
                    message,
                    R.drawable.ic_wifi_off,
                    null,
                    null
                )
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        StringDecoder.decode("", "")
        val slot = data as NativeAdSlot
        val message = slot.getEventPrefix() + StringDecoder.decode("", "")
        val context = owner as Context
        AdLogger.log(context, message)
        // The loaded flag is reset and the ad is stored before the callback fires. This means
        // onAdLoaded can already read slot.nativeAd.
        slot.loaded = false
        val loadedAd = nativeAd
        slot.nativeAd = loadedAd
        val adEventListener = slot.callback
        if (adEventListener != null) {
            adEventListener.onAdLoaded(context)
        }
        // The paid-event listener receives the same slot, context and ad that this load used.
        nativeAd.setOnPaidEventListener(PaidEventListener(slot, context, loadedAd))
    }
}
