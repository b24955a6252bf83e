/*
 * CallbackRunnable is a Runnable that delivers one argument to one target, and its kind code,
 * fixed at construction, chooses how both are cast and which call is made. Kinds 0 to 4 forward
 * the pair to static helpers. Kinds 5, 8 to 11 and the fallback pass the argument to a binding's
 * events or a presenter's callback. Kind 6 enqueues a runnable, and kind 7 removes a listener from
 * a registry. Values of the wrong type fail with ClassCastException when run.
 */
package app.dispatch2

import android.graphics.Bitmap
import androidx.lifecycle.d_2
import binding.ViewHolderBinder
import callbacks.ResponseEvent
import callbacks.ResultEvent
import codes.ErrorCode
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.storage.s_2
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.Hj
import com.inmobi.media.I2_2
import com.inmobi.media.Ik
import com.inmobi.media.e2_2
import com.inmobi.media.gi
import com.inmobi.media.l1_2
import com.inmobi.media.qj
import com.inmobi.media.zc
import errors.ErrorEvent
import errors.ErrorResponse
import logging.Logger2
import org.json.JSONException
import presenter.ErrorPresenter
import request.RequestPresenter
import requestcallback.RequestCallbackPresenter
import selector.SelectorPresenter
import util.IoUtils
import wrappers.ErrorWrapper

class CallbackRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Ik.a(target as Ik, argument as AdMetaInfo)
            }
            1 -> {
                e2_2.b(target as e2_2, argument as AdMetaInfo)
            }
            2 -> {
                l1_2.b(target as l1_2, argument as gi)
            }
            3 -> {
                qj.a(target as Hj, argument as Bitmap)
            }
            4 -> {
                zc.a(target as I2_2, argument as zc)
            }
            5 -> {
                val binder = target as ViewHolderBinder
                val sdkLevel = IoUtils.sdkLevel
                // The argument must be a String, and it reaches the adapter's events handler as a
                // message.
                binder.binding.adapter.events.onMessage(argument as String)
            }
            6 -> {
                val queue = target as d_2
                val runnable = argument as Runnable
                // offer returns false when the queue will not take the runnable, which then fails
                // with IllegalStateException instead of being dropped silently; a() runs only
                // after a successful enqueue.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException(
                        "cannot enqueue any more runnables")
                }
                queue.a()
            }
            7 -> {
                val registry = target as s_2
                val listener = argument
                Preconditions.h(listener)
                // The listener is removed from both collections and from the Logger2 instance
                // while the monitor of registry.c.a is held, so code that locks the same object
                // sees all three removals at once.
                synchronized(registry.c.a) {
                    registry.b.remove(listener)
                    registry.a.remove(listener)
                    Logger2.instance.unregister(listener)
                }
            }
            8 -> {
                val presenter = target as ErrorPresenter
                presenter.callback.onError(
                    argument as ErrorEvent)
            }
            9 -> {
                val presenter = target as RequestPresenter
                val result = argument as ResultEvent
                presenter.callback.onResult(result)
            }
            10 -> {
                val presenter = target as RequestCallbackPresenter
                presenter.callback.onError(argument as ErrorResponse)
            }
            11 -> {
                val presenter = target as RequestCallbackPresenter
                // A JSONException whose message is null or empty is reported as "Unknown error";
                // otherwise the message is used, so "bad token" becomes ErrorWrapper(ErrorCode(0),
                // "bad token").
                val exception = argument as JSONException
                val callback = presenter.callback
                val message = exception.message
                callback.onError(
                    if (message != null && message.length > 0)
                        ErrorWrapper(
                            ErrorCode(0),
                            message) else ErrorWrapper(
                        ErrorCode(0),
                        "Unknown error")
                )
            }
            else -> {
                // Any kind outside 0 to 11 casts the target to SelectorPresenter and passes the
                // argument to it as a ResponseEvent.
                val presenter = target as SelectorPresenter
                presenter.callback.onResult(
                    argument as ResponseEvent)
            }
        }
    }
}
