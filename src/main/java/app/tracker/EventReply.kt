/*
 * The reply's value is ignored: its arrival alone runs the callback, and the callback's result is
 * dropped.
 */
package app.tracker

import io.flutter.plugin.common.BasicMessageChannel

// The answer to an event sent to the Dart side: runs the sender's callback
class EventReply(val callback: () -> Any?, val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback()
    }
}
