/*
 * Runs one forwarding call chosen by an integer kind, casting first and second to that branch's
 * types only when run() executes. Branches either call a static helper with both arguments, fail a
 * DelegatingFuture.Completer's outer future, report a value through a binder's or callback's
 * listener events, detach an operation from a fragment's two collections, or turn an exception
 * into a MessageError for a ResultCallback. Any kind above 10 or below 0 goes to the
 * EventSubscriber branch.
 */
package app.dispatch2

import android.content.Context
import androidx.fragment.app.L_2
import androidx.fragment.app.d_2
import androidx.window.embedding.ExtensionEmbeddingBackend
import callbacks.ResultCallback
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.Ik
import com.inmobi.media.L5_2
import com.inmobi.media.W1_2
import com.inmobi.media.lk
import com.inmobi.media.mh
import concurrent.DelegatingFuture
import core.IoUtils
import errors.MessageError
import events.Event
import events.EventSubscriber
import media.MediaSourceCallback
import views.ViewHolderBinder
import java.util.ArrayList
import java.util.LinkedHashMap

class DelegatingRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> Ik.a(first as Ik, second as lk)
            1 -> {
                val context = second as Context
                L5_2.a(first as LinkedHashMap<*, *>, context)
            }
            2 -> W1_2.a(first as W1_2, second as AdMetaInfo)
            3 -> mh.a(first as Function1<Any?, Any?>, second as mh)
            4 -> {
                val runnable = first as Runnable
                // Unlike BinaryTaskRunnable kind 2, the exception is only recorded on the future
                // and not rethrown, so the executing thread sees a normal return.
                try {
                    runnable.run()
                } catch (thrown: Exception) {
                    (second as DelegatingFuture.Completer).outer.setException(thrown)
                }
            }
            5 -> {
                val viewHolderBinder = first as ViewHolderBinder
                val apiLevel = IoUtils.apiLevel
                val listener = viewHolderBinder.listener
                val exception = second as Exception
                listener.outer.events.reportFailure(exception)
            }
            6 -> (first as d_2).a(second as L_2.c_2)
            7 -> with (first as L_2) {
                val operation = second as L_2.b_2
                // The operation is taken out of both b and c; because BinaryTaskRunnable kind 5
                // checks b before calling, its call is skipped after this runs.
                b.remove(operation)
                c.remove(operation)
            }
            8 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                first as ExtensionEmbeddingBackend.SplitListenerWrapper,
                second as ArrayList<*>
            )
            9 -> {
                val callback = first as MediaSourceCallback
                val apiLevel = IoUtils.apiLevel
                callback.listener.outer.events.reportName(second as String)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                with (first as ResultCallback<Any?, Any?>) {
                    // Only the exception's message is passed on, not the exception itself or its
                    // type.
                    onError(
                        MessageError((second as Exception).message)
                    )
                }
            }
            else -> (first as EventSubscriber).onEvent(second as Event)
        }
    }
}
