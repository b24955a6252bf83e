/*
 * Supplies a StandardMessageCodec by casting a lazily computed StateHolderProvider value; the cast
 * throws if that value is of another type.
 */
package app.tracker

import io.flutter.plugin.common.StandardMessageCodec
import app.dispatch2.StateHolderProvider

interface ValueProvider {
    object ValueProviderHolder {
        @JvmField
        val lazyCodec = lazy(StateHolderProvider(5))

        fun getCodec(): StandardMessageCodec =
            lazyCodec.value as StandardMessageCodec
    }

    companion object {
        val instance = ValueProviderHolder
    }
}
