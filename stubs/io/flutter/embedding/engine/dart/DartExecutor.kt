// Stand-in for the Flutter engine's DartExecutor: the messenger between host and Dart; messages to Dart go nowhere here, host handlers are kept by channel.
package io.flutter.embedding.engine.dart

import android.content.res.AssetManager
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

class DartExecutor(val flutterJNI: FlutterJNI, val assetManager: AssetManager) : BinaryMessenger {
    /**
     * This stub leaves it false unless it is set by hand, unlike Flutter, where running an
     * entrypoint sets it.
     */
    var isExecutingDart = false
    private val handlers = HashMap<String, BasicMessageChannel.MessageHandler<*>>()

    /** The host handlers, by channel name, that messages from Dart would reach. */
    val messageHandlers: Map<String, BasicMessageChannel.MessageHandler<*>> get() = handlers

    override fun send(channel: String, message: Any?) {}

    override fun setMessageHandler(channel: String, handler: BasicMessageChannel.MessageHandler<*>?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    class DartEntrypoint(val pathToBundle: String, val dartEntrypointLibrary: String?, val dartEntrypointFunctionName: String) {
        constructor(pathToBundle: String, dartEntrypointFunctionName: String) : this(pathToBundle, null, dartEntrypointFunctionName)
    }
}
