package app.tracker

import io.flutter.plugin.common.StandardMessageCodec as ChannelCodec
import app.dispatch2.SwitchedProviderF

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyClient = lazy(SwitchedProviderF(5))

        fun getClient(): ChannelCodec =
            lazyClient.value as ChannelCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
