package app.tracker

import app.analytics.Analytics
import app.channel.ChannelCodec
import app.dispatch2.SwitchedProviderF

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyClient = Analytics.lazy(SwitchedProviderF(5))

        val client: ChannelCodec
            get() = lazyClient.value as ChannelCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
