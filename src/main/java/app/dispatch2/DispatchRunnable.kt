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
                val _this = first as Map.Entry<*, *>
                (_this.key as ListenerHolder).handle(second as Event)
            }
            3 -> {
                val _this = first as ViewHolderBinder
                val sdkLevel = IoUtils.sdkLevel
                val binding = _this.binding
                val version = PagerAdapter.version
                val adapter = binding.adapter
                adapter.events.onClientChanged(second as Client)
            }
            4 -> {
                val _this = first as PlaybackController
                val headers = _this.headers
                val newTimeline = second as Timeline
                _this.timeline = if (headers == null)
                    newTimeline else Timeline.Unseekable(
                    -9223372036854775807L)
                _this.durationUs = newTimeline.durationUs()
                val unbounded = !_this.lengthKnown &&
                    newTimeline.durationUs() == -9223372036854775807L
                _this.unbounded = unbounded
                _this.streamType =
                    if (unbounded) 7 else 1

                // Report the new state once prepared, otherwise continue preparing
                if (_this.prepared) {
                    _this.listener.onInfoChanged(_this.durationUs,
                        newTimeline.isSeekable(), _this.unbounded)
                } else {
                    _this.completePreparation()
                }
            }
            5 -> {
                // Only the type checks of both values remain
                first as MediaSourceHolder.Entry
                second as MediaSourceListener
            }
            6 -> {
                val _this = first as MediaSourceCallback
                val sdkLevel = IoUtils.sdkLevel
                val binding = _this.binding
                val exception = second as Exception
                binding.adapter.events.onFailure(exception)
            }
            else -> {
                val _this = first as ResultCallback<Any?, Any?>
                _this.onError(second)
            }
        }
    }
}
