/*
 * DispatchRunnable is a Runnable that applies a fixed kind code to two values, casting each to the
 * type that kind needs. Kinds 0 and 1 pass the pair to static helpers. Kinds 2, 3 and 6 and the
 * fallback deliver the second value to a listener holder, adapter events or a callback. Kind 4
 * applies a new timeline to a playback controller. The secondary constructor always builds a kind
 * 5 instance from an entry and a listener.
 */
package app.dispatch2

import binding.ViewHolderBinder
import callbacks.ResultCallback
import com.inmobi.media.Ik
import com.inmobi.media.gi
import events.Event
import events.ListenerHolder
import handlers.ErrorHandler
import media.MediaSourceCallback
import media.MediaSourceHolder
import media.MediaSourceListener
import pager.Client
import pager.PagerAdapter
import playback.PlaybackController
import timeline.Timeline
import util.IoUtils
import java.util.HashMap

class DispatchRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    constructor(entry: MediaSourceHolder.Entry, listener: MediaSourceListener, handler: ErrorHandler)
        : this(5, entry, listener)

    override fun run() {
        when (kind) {
            0 -> {
                Ik.b(first as Ik, second as HashMap<String, Any>)
            }
            1 -> {
                gi.d(first as gi, second as String)
            }
            2 -> {
                // The listener holder is the key of the map entry, not its value.
                val entry = first as Map.Entry<*, *>
                (entry.key as ListenerHolder).handle(second as Event)
            }
            3 -> {
                val binder = first as ViewHolderBinder
                val sdkLevel = IoUtils.sdkLevel
                val binding = binder.binding
                val version = PagerAdapter.version
                val adapter = binding.adapter
                adapter.events.onClientChanged(second as Client)
            }
            4 -> {
                val controller = first as PlaybackController
                val headers = controller.headers
                val newTimeline = second as Timeline
                // When the controller has headers, the stored timeline is replaced by an
                // unseekable one with a duration of -9223372036854775807 (Long.MIN_VALUE + 1), but
                // durationUs is still taken from the new timeline.
                controller.timeline = if (headers == null)
                    newTimeline else Timeline.Unseekable(
                    -9223372036854775807L)
                controller.durationUs = newTimeline.durationUs()
                // The stream counts as unbounded only while lengthKnown is still false (kind 4 of
                // ActionRunnable2 sets it) and the new duration equals that same value; streamType
                // is then 7, otherwise 1.
                val unbounded = !controller.lengthKnown &&
                    newTimeline.durationUs() == -9223372036854775807L
                controller.unbounded = unbounded
                controller.streamType =
                    if (unbounded) 7 else 1

                // Report the new state once prepared, otherwise continue preparing
                if (controller.prepared) {
                    controller.listener.onInfoChanged(controller.durationUs,
                        newTimeline.isSeekable(), controller.unbounded)
                } else {
                    controller.completePreparation()
                }
            }
            5 -> {
                // Only the type checks of both values remain
                first as MediaSourceHolder.Entry
                second as MediaSourceListener
            }
            6 -> {
                val callback = first as MediaSourceCallback
                val sdkLevel = IoUtils.sdkLevel
                val binding = callback.binding
                val exception = second as Exception
                binding.adapter.events.onFailure(exception)
            }
            else -> {
                // The fallback passes the second value unchecked as the error of a ResultCallback;
                // the generic cast is erased and is not checked at runtime.
                val callback = first as ResultCallback<Any?, Any?>
                callback.onError(second)
            }
        }
    }
}
