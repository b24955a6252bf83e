/*
 * Runs one of several two-argument calls selected by kind, casting first and second at run time.
 * Most branches report a payload to a listener's events object or to a presenter's callback.
 * Others forward to static helpers, deliver a loaded Typeface, or run a runnable under a set
 * thread priority and StrictMode policy. Kind 6 forces a high-priority upload for a report queue's
 * transport and then counts down a CountDownLatch, so a thread waiting on it is released whether
 * or not the upload started.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.Log
import callbacks.ResultEvent
import com.inmobi.media.Ik
import com.inmobi.media.Oj
import com.inmobi.media.mh
import concurrent.PriorityThreadFactory
import core.IoUtils
import errors.ErrorEvent
import errorui.ErrorPresenter
import fonts.FontLoader
import media.MediaRenderer
import media.MediaSourceCallback
import media.MediaSourceListener
import pager.Counters
import pager.PagerAdapter
import reporting.ReportQueue
import requests.RequestCallbackPresenter
import runtime.TransportImpl
import runtime.TransportRuntime
import selection.SelectorPresenter
import transport.Priority
import views.Binding
import views.ViewHolderBinder
import java.util.concurrent.CountDownLatch

class TaskRunnable2(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Ik.a(first as Ik, second as String)
            1 -> Oj.a(first as Intent, second as Context)
            2 -> mh.b(first as Function1<Any?, Any?>, second as mh)
            3 -> (first as FontLoader.Callback).onFontLoaded(second as Typeface)
            4 -> {
                val threadFactory = first as PriorityThreadFactory
                // The priority and StrictMode policy apply to the thread calling run(), so they
                // are set before the wrapped runnable starts; a null policy leaves the current one
                // in place.
                Process.setThreadPriority(threadFactory.priority)
                threadFactory.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (second as Runnable).run()
            }
            5 -> {
                val viewHolderBinder = first as ViewHolderBinder
                val apiLevel = IoUtils.apiLevel
                val listener = viewHolderBinder.listener
                val config = second as Binding.Config
                listener.outer.events.reportConfig(config)
            }
            6 -> {
                val queue = first as ReportQueue
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl<*>) {
                        // The transport's context is rewritten to HIGHEST priority before being
                        // passed to the uploader's logAndUpdateState with the value 1.
                        val context = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.logAndUpdateState(context, 1)
                    } else {
                        val tag = "TRuntime." + "ForcedSender"
                        // 5 is Log.WARN, so the type mismatch is logged only when this tag allows
                        // warnings.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                    // failures are ignored; the latch is released either way
                }
                (second as CountDownLatch).countDown()
            }
            7 -> {
                // The cast only checks the first argument's type, and only the listener in second
                // is notified.
                first as MediaRenderer.FrameListener
                (second as MediaSourceListener).notifyListener()
            }
            8 -> {
                val callback = first as MediaSourceCallback
                val apiLevel = IoUtils.apiLevel
                val listener = callback.listener
                val version = PagerAdapter.version
                val adapter = listener.outer
                // The counters are reported through the events object of the listener's outer
                // adapter.
                adapter.events.reportCounters(second as Counters)
            }
            9 -> {
                val presenter = first as ErrorPresenter
                val event = second as ErrorEvent
                presenter.callback().onError(event)
            }
            10 -> {
                val presenter = first as RequestCallbackPresenter
                val event = second as ResultEvent
                presenter.callback.onResult(event)
            }
            else -> {
                // Every kind above 10 or below 0 ends up here.
                val presenter = first as SelectorPresenter
                val event = second as ErrorEvent
                presenter.listener().onError(event)
            }
        }
    }
}
