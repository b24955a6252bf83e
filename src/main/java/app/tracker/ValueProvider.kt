package app.tracker

import app.channel.ChannelCodec
import app.dispatch2.SwitchedProviderF

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyClient = lazy(SwitchedProviderF(5))

        val client: ChannelCodec
            get() = lazyClient.value as ChannelCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
