package app.bridge

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.y_2
import ads.init.AdLogger
import app.ads3.NativeAdSlot
import app.ads3.PaidEventListener
import app.popup.MessagePopup
import app.startup.StringDecoder
import app.ui.binding.ContainerScrollBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.gms.ads.nativead.NativeAd
import K0.A_2
import N0.D_2
import s6.P_2
import s6.w_2

class CallbackAdapter(val owner: Any, val data: Any) : y_2, c1.g_2.h_2.a_2, NativeAd.OnNativeAdLoadedListener {

    override fun b(rendererIndex: Int, trackGroup: A_2, formatSupports: IntArray): P_2 {
        val rendererSupport = (data as IntArray)[rendererIndex]
        val parameters = owner as c1.g_2.d_2
        val viewportWidth = parameters.e
        val viewportHeight = parameters.f
        var maxPixels = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (index in 0 until trackGroup.a) {
                val format = trackGroup.d[index]
                val width = format.s
                if (width > 0) {
                    val height = format.t
                    if (height > 0) {
                        // The viewport is turned when the orientation may change and differs from the format's
                        val fitWidth: Int
                        val fitHeight: Int
                        if (parameters.g && (width > height) != (viewportWidth > viewportHeight)) {
                            fitWidth = viewportHeight
                            fitHeight = viewportWidth
                        } else {
                            fitWidth = viewportWidth
                            fitHeight = viewportHeight
                        }
                        val scaledWidth = width * fitHeight
                        val scaledHeight = height * fitWidth
                        val point: Point
                        if (scaledWidth >= scaledHeight) {
                            point = Point(fitWidth, D_2.f(scaledHeight, width))
                        } else {
                            point = Point(D_2.f(scaledWidth, height), fitHeight)
                        }
                        val formatWidth = format.s
                        val pixelCount = formatWidth * height
                        if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixelCount < maxPixels) {
                            maxPixels = pixelCount
                        }
                    }
                }
            }
        }
        val builder = w_2.a_2<Any>()
        for (index in 0 until trackGroup.a) {
            val pixelCount = trackGroup.d[index].b()
            val withinViewport = maxPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels)
            builder.c(c1.g_2.i_2(rendererIndex, trackGroup, index, parameters, formatSupports[index], rendererSupport, withinViewport))
        }
        return builder.h()
    }

    override fun c(value: Any?) {
        val connected = value as Boolean?
        if (connected == true) {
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
        val message = slot.prefix + StringDecoder.decode("", "")
        val context = owner as Context
        AdLogger.log(context, message)
        slot.loading = false
        val loadedAd = nativeAd
        slot.nativeAd = loadedAd
        val adEventListener = slot.listener
        if (adEventListener != null) {
            adEventListener.onLoaded(context)
        }
        nativeAd.setOnPaidEventListener(PaidEventListener(slot, context, loadedAd))
    }
}
