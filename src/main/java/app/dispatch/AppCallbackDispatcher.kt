/*
 * Implements a dozen callback interfaces in one class, and only the dispatch in invoke depends on
 * the stored kind. The secondary constructors drop their arguments and keep only a kind value. The
 * remaining overrides each do one fixed job: forwarding a storage snapshot, encoding a result
 * payload as UTF-8 JSON bytes, reporting view focus, creating a frame parser, reading the app's
 * minimum SDK, padding a view by insets, and answering a message request by logging an analytics
 * event. The companion holds a sound-type name parser and two string builders.
 */
package app.dispatch

import text.TextFormatter
import app.util.AppHelpers
import core.TimeoutFailure
import app.callbacks.LazyStartupSupplier
import player.PlayerController
import player.MediaFormat
import state.StateSource
import components.ComponentProvider
import components.ComponentLookup
import util.EventRegistry
import listeners.NativeChildListener
import playback.PlaybackFailure
import playback.ReuseEvaluation
import report.ResultPayload
import viewcompat.InsetsSnapshot
import viewcompat.InsetsListener
import messaging.MessageChannel
import messaging.MessageReply
import parsing.StreamParserFactory
import parsing.StreamParser
import parsers.FrameParser
import analytics.PlaybackAnalyticsListener
import platform.LibraryVersions
import encoding.ReportEncoding
import json.ReportJson
import app.tracker.AnalyticsBridge

import android.content.Context
import android.view.View

import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.storage.g_2
import com.google.firebase.storage.q_2
import com.google.firebase.storage.s_2
import com.inmobi.media.gi

import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

/**
 * The kind value is read only by invoke; every other override behaves the same whatever kind was
 * given.
 */
class AppCallbackDispatcher(val kind: Int) :
    ViewChecks.Condition,
    InsetsListener,
    MessageChannel.ReplyHandler,
    MessageChannel.RequestHandler,
    StreamParserFactory,
    ComponentProvider,
    NativeChildListener,
    EventRegistry.Event,
    StateSource,
    s_2.a_2<Any?, Any?>,
    LibraryVersions.Extractor {

    /**
     * The timestamp and event info are not stored; this constructor always yields kind 11, and the
     * next two yield 3 and 12, while the last one passes its kind through.
     */
    constructor(kind: Int, timestamp: Long, eventInfo: PlaybackAnalyticsListener.EventInfo) : this(11)

    constructor(job: LazyStartupSupplier) : this(3)

    constructor(eventInfo: PlaybackAnalyticsListener.EventInfo, format: MediaFormat, evaluation: ReuseEvaluation) : this(12)

    constructor(eventInfo: PlaybackAnalyticsListener.EventInfo, payload: Any?, kind: Int) : this(kind)

    companion object {
        @JvmStatic
        fun parseSoundType(name: String): Int {

            return try {
                for (it in androidx.datastore.preferences.protobuf.s_2.b(2)) {

                    val typeName = when (it) {
                        1 -> {
                            "SystemSoundType.click"
                        }
                        2 -> {
                            "SystemSoundType.alert"
                        }
                        else -> throw NullPointerException()
                    }
                    if (typeName == name) {
                        return it
                    }
                }
                // Reached only when no produced value matched, so the message carries the
                // unmatched name.
                throw NoSuchFieldException(TextFormatter.concat("No such SoundType: ", name))
            } catch (th: Throwable) {
                throw th
            }
        }

        @JvmStatic
        fun buildMessage(first: Int, second: Int, prefix: String, separator: String, builder: StringBuilder): String {
            builder.append(prefix)
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun appendLabel(ignored: String, ignored2: String, prefix: String, value: gi, suffix: String): StringBuilder {
            val builder = StringBuilder(prefix)
            builder.append(value)
            builder.append(suffix)
            return builder
        }
    }

    /**
     * Both casts throw ClassCastException if the listener or snapshot has another type.
     */
    override fun a(listener: Any?, snapshot: Any?) { (listener as g_2).a(snapshot as q_2.a_2) }

    override fun apply(input: Any?): Any {
        val payload = input as ResultPayload
        ReportEncoding.instance.javaClass
        // Charset.forName("UTF-8") is resolved on every call, and the JSON text becomes its UTF-8
        // bytes.
        return ReportJson.encoder.encode(payload).toByteArray(Charset.forName("UTF-8"))
    }

    override fun isViewFocused(view: View): Boolean = view.hasFocus()

    override fun createInitializers(): Array<StreamParser> {
        return arrayOf<StreamParser>(FrameParser())
    }

    /**
     * Yields the minSdkVersion as a decimal string, or an empty string when applicationInfo is
     * null.
     */
    override fun extract(context: Context): String =
        context.applicationInfo?.minSdkVersion?.toString() ?: ""

    override fun onNotified(reply: Any?) {
        val unitValue = kotlin.Unit
    }

    /**
     * Hands back the executor held by ExecutorsRegistrar.c, cast to ScheduledExecutorService, and
     * ignores the container.
     */
    override fun provideExecutor(container: ComponentLookup): ScheduledExecutorService =
        ExecutorsRegistrar.c.get() as ScheduledExecutorService

    override fun applyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {

        // Only the bottom of the type 2 insets is used; left, top and right padding keep their
        // current values.
        val navBarInsets = insets.impl.getInsets(2)
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            navBarInsets.bottom
        )
        // The same snapshot is returned, so callers further down receive it as it came in.
        return insets
    }

    override fun processRequest(message: Any?, reply: MessageReply) {
        // The message must be a list whose first element is a String; a failed cast here or an
        // empty list throws before the try, and then no reply is sent.
        val arguments = message as List<*>
        val callback = reply
        val event = arguments[0]
        val eventName = event as String
        val finalResult =
            try {

                AnalyticsBridge.DefaultValueProvider.instance2.logEvent(eventName)
                // Success replies with a one-element list holding null, and any throwable from
                // logEvent is wrapped and replied instead.
                listOf(null)
            } catch (t: Throwable) {
                AppHelpers.wrapError(t)
            }
        callback.reply(finalResult)
    }

    /** Dispatches the event selected by [kind] to the given listener. */
    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 8 reports a PlaybackFailure built from the codes 2 and 1003 with a timeout
            // cause.
            8 -> {
                (listener as PlayerController.PlayerListener).onPlayerError(
                    PlaybackFailure(
                        2,
                        TimeoutFailure("Player release timed out."),
                        1003
                    )
                )
            }
            9 -> {
                (listener as PlayerController.PlayerListener).onRenderedFirstFrame()
            }
            // These kinds, like the default branch, only cast the listener, which throws
            // ClassCastException for other types; no method is called on it.
            10, 11, 12 -> {
                (listener as PlaybackAnalyticsListener).javaClass
            }
            else -> {
                (listener as PlaybackAnalyticsListener).javaClass
            }
        }
    }

}
