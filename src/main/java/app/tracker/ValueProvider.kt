package app.tracker

import io.flutter.plugin.common.StandardMessageCodec
import app.dispatch2.SwitchedProviderF

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyClient = lazy(SwitchedProviderF(5))

        fun getClient(): StandardMessageCodec =
            lazyClient.value as StandardMessageCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
