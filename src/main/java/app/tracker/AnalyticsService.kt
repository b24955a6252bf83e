/*
 * Wraps a Flutter BinaryMessenger and sends event lists to Dart through a BasicMessageChannel
 * built on each call, all sharing one lazily created codec. The send methods differ in payload
 * shape (the action alone, the action with a flag, or the action with true) and in the reply
 * handler attached.
 */
package app.tracker

import android.os.Handler
import android.os.Looper
import app.callbacks.CallbackDispatcher
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.BasicMessageChannel
import app.dispatch2.MessageCodecProvider
import io.flutter.plugin.common.BinaryMessenger
import app.startup.StringDecoder

class AnalyticsService(@JvmField val messenger: BinaryMessenger) {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    // ① 多参数
    fun sendEvent(action: String, success: Boolean, callback: () -> Unit) {
        BasicMessageChannel<Any?>(messenger, StringDecoder.decode("", ""), Companion.codec, null).send(
            listOf(action, success),
            CallbackDispatcher(callback, 3)
        )
    }

    // ② 单参数
    fun sendSimpleEvent(action: String, callback: () -> Any?) {
        BasicMessageChannel<Any?>(messenger, StringDecoder.decode("", ""), Companion.codec, null).send(
            listOf(action),
            EventReply(callback, 1)
        )
    }
    /**
     * Sends at once when already on the main thread; otherwise it posts a MainThreadSendTask
     * carrying this service and the arguments to a main-looper Handler.
     */
    fun sendOnMainThread(
        action: String,
        success: Boolean,
        callback: () -> Any?
    ) {
        // If the looper check throws, the call is treated as off the main thread and posted.
        val isMainThread = try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (isMainThread) {
            BasicMessageChannel<Any?>(messenger, StringDecoder.decode("", ""), Companion.codec, null).send(
                listOf(action, success),
                EventReply(callback, 1)
            )
        } else {
            val mainLooper = Looper.getMainLooper()
            Handler(mainLooper).post(MainThreadSendTask(this, action, success, callback))
        }
    }

    // ③ 无返回值回调
    fun sendEnabledEvent(action: String, callback: () -> Any?) {
        BasicMessageChannel<Any?>(messenger, StringDecoder.decode("", ""), Companion.codec, null).send(
            listOf(action, true),
            EventReply(callback, 0)
        )
    }

    companion object {
        @JvmField
        val lazyCodec = lazy(MessageCodecProvider(4))

        /**
         * Throws ClassCastException if the lazy value is not a StandardMessageCodec.
         */
        val codec: StandardMessageCodec
            get() = lazyCodec.value as StandardMessageCodec
    }
}
