package app.tracker

import io.flutter.plugin.common.StandardMessageCodec as ChannelCodec
import app.dispatch2.StateHolderProvider

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyClient = lazy(StateHolderProvider(5))

        fun getClient(): ChannelCodec =
            lazyClient.value as ChannelCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
