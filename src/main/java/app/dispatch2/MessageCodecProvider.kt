/*
 * Returns a new StandardMessageCodec on every call, whatever its kind.
 */
package app.dispatch2

import io.flutter.plugin.common.StandardMessageCodec

class MessageCodecProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any = StandardMessageCodec()
}
