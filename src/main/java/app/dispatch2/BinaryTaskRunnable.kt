/*
 * Runs one of several deferred calls, picked by an integer kind, and casts two untyped arguments
 * to the types that branch expects. A caller packs a target and a payload into the constructor and
 * hands the object to something that later calls run(). Depending on the kind, run() forwards the
 * payload to a static helper, completes a DelegatingFuture.Completer's outer future, reports to a
 * listener's events object, or passes a result to a presenter's callback. A wrong kind and
 * argument pairing only shows up as a ClassCastException when run() executes.
 */
package app.dispatch2

import androidx.fragment.app.L_2
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import callbacks.ResponseEvent
import codes.ErrorCode
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Ik
import com.inmobi.media.W1_2
import concurrent.DelegatingFuture
import core.IoUtils
import errors.ErrorResult
import errorui.ErrorPresenter
import events.Event
import events.EventSubscriber
import media.MediaSourceCallback
import org.json.JSONException
import pager.Counters
import requests.RequestCallbackPresenter
import selection.SelectorPresenter
import views.ViewHolderBinder
import wrappers.ErrorWrapper
import java.util.concurrent.Callable

/**
 * kind selects the branch in run(), first is usually the receiver and second the argument, and
 * neither is checked until run() casts them.
 */
class BinaryTaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Ik.a(first as Ik, second as InMobiAdRequestStatus)
            1 -> W1_2.b(first as W1_2, second as AdMetaInfo)
            2 -> {
                val runnable = first as Runnable
                try {
                    runnable.run()
                } catch (thrown: Exception) {
                    (second as DelegatingFuture.Completer).outer.setException(thrown)
                    throw thrown
                }
            }
            3 -> {
                val callable = first as Callable<*>
                val taskCompletionSource = (second as DelegatingFuture.Completer).outer
                try {
                    // Unlike kind 2, the callable's return value becomes the future's result, and
                    // a failure is only recorded on the future, not rethrown.
                    taskCompletionSource.set(callable.call())
                } catch (thrown: Exception) {
                    taskCompletionSource.setException(thrown)
                }
            }
            4 -> {
                val viewHolderBinder = first as ViewHolderBinder
                val apiLevel = IoUtils.apiLevel
                val listener = viewHolderBinder.listener
                val exception = second as Exception
                listener.outer.events.reportError(exception)
            }
            5 -> {
                val fragment = first as L_2
                val operation: L_2.c_2 = second as L_2.b_2
                // The call is skipped once the operation has left the fragment's b collection;
                // DelegatingRunnable kind 7 removes it from b and c, so whichever of the two runs
                // first decides whether this call happens.
                if (fragment.b.contains(operation)) {
                    operation.a.a(operation.c.J_3, fragment.a)
                }
            }
            6 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                    second as WindowLayoutInfo
                )
            }
            7 -> {
                val callback = first as MediaSourceCallback
                val counters = second as Counters
                // Entering and leaving the counters' monitor also makes writes done under that
                // lock visible to this thread before the counters are reported below.
                synchronized(counters) {
                    // waits for any writer holding the counters' lock
                }
                val listener = callback.listener
                val apiLevel = IoUtils.apiLevel
                listener.outer.events.reportCountersReleased(counters)
            }
            8 -> {
                val presenter = first as ErrorPresenter
                val response = second as ResponseEvent
                presenter.callback().onResult(response)
            }
            9 -> {
                val presenter = first as RequestCallbackPresenter
                val exception: Throwable = second as JSONException
                // The JSON failure is wrapped with ErrorCode(0) and only its message, so the
                // exception object and its stack trace are not passed on.
                presenter.callback.onError(ErrorWrapper(ErrorCode(0), exception.message))
            }
            10 -> {
                val presenter = first as SelectorPresenter
                val result = second as ErrorResult
                presenter.listener().onError(result)
            }
            else -> {
                // Every kind not matched above, including negative values, ends up here.
                val event = second as Event
                (first as EventSubscriber).onEvent(event)
            }
        }
    }
}
