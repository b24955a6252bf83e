package app.dispatch2

import app.channel.ChannelCodec

class ClientProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any = ChannelCodec()
}
