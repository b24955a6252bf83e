// Stand-in for Flutter's message channels (BasicMessageChannel, BinaryMessenger, codecs): handlers are registered with the messenger; nothing on the Dart side answers.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun send(channel: String, message: Any?)
    fun setMessageHandler(channel: String, handler: BasicMessageChannel.MessageHandler<*>?)

    interface TaskQueue
}

interface MessageCodec<T>

open class StandardMessageCodec : MessageCodec<Any?> {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}

class BasicMessageChannel<T>(
    val messenger: BinaryMessenger,
    val name: String,
    val codec: MessageCodec<T>,
    taskQueue: BinaryMessenger.TaskQueue?
) {
    fun send(message: T?) = send(message, null)

    /**
     * The codec and callback go unused here, unlike Flutter, which encodes the message and passes
     * Dart's reply to the callback.
     */
    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(name, message)
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler)
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}
