/*
 * Implements several callback interfaces in one class, with the kind taken from its constructors
 * (8 or a value passed in), though invoke casts the same way for every kind. The companion holds
 * integer arithmetic and string-building helpers. The overrides forward a storage callback, name a
 * parser's underlying class, create a chunk parser, classify the device by system features,
 * provide executor b, and finish a task continuation with a null result.
 */
package app.tasks

import android.content.Context

import analytics.PlaybackAnalyticsListener
import app.tracker.AnalyticsService
import components.ComponentLookup
import components.ComponentProvider
import mapping.ValueMapper
import messaging.MessageChannel
import parsers.ChunkParser
import parsing.StreamParser
import parsing.StreamParserFactory
import platform.LibraryVersions
import util.EventRegistry
import util.Logger

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.internal.zzhh
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.inmobi.media.gi

import java.util.concurrent.ScheduledExecutorService

class TaskCallbackAdapter(val kind: Int) :
    MessageChannel.ReplyHandler,
    StreamParserFactory,
    ComponentProvider,
    EventRegistry.Event,
    ValueMapper,
    com.google.firebase.storage.s_2.a_2<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    LibraryVersions.Extractor {

    constructor(eventInfo: PlaybackAnalyticsListener.EventInfo) : this(8)

    constructor(eventInfo: PlaybackAnalyticsListener.EventInfo, payload: Any?, kind: Int) : this(kind)

    companion object {
        @JvmStatic
        fun combineCodes(code1: Int, code2: Int, code3: Int): Int {
            // Int addition wraps on overflow instead of failing.
            return zzhh.zzy(code1) + code2 + code3
        }

        @JvmStatic
        fun scaleAndOffset(x: Int, scale: Int, divisor: Int, offset: Int): Int =
            x * scale / divisor + offset

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String {
            val sb = StringBuilder(a)
            sb.append(b)
            sb.append(c)
            return sb.toString()
        }

        @JvmStatic
        fun buildLabel(prefix: String, separator: String, tail: String, number: gi): String {
            val sb = StringBuilder(prefix)
            sb.append(separator)
            sb.append(tail)
            sb.append(number)
            return sb.toString()
        }

        @JvmStatic
        fun concatFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
            val sb = StringBuilder(a)
            sb.append(b)
            sb.append(c)
            sb.append(d)
            sb.append(e)
            return sb
        }

        @JvmStatic
        fun logWithCode(code: Int, prefix: String, tag: String) {
            val sb = StringBuilder(prefix)
            sb.append(code)
            Logger.log(tag, sb.toString())
        }

        @JvmStatic
        fun netOffset(baseY: Int, heightNet: Int, heightFull: Int, paddingOffset: Int): Int =
            baseY + heightNet - heightFull + paddingOffset
    }

    override fun a(listener: Any?, snapshot: Any?) { (listener as com.google.firebase.storage.f_2).a() }

    override fun apply(input: Any?): Any {
        val parser = input as StreamParser
        // Returns the simple name of the class of the object that underlying() gives back, not of
        // the parser itself.
        return parser.underlying().javaClass.simpleName
    }

    override fun createInitializers(): Array<StreamParser> {
        return arrayOf<StreamParser>(ChunkParser())
    }

    override fun extract(context: Context): String {
        var deviceType: String

            // Features are checked in fixed order and the first match wins, so a device reporting
            // both television and watch gives "tv"; a device with none of them gives an empty
            // string.
            deviceType = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
            else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
            else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
            else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
            else ""


        return deviceType
    }

    override fun onNotified(reply: Any?) {
        val codec = AnalyticsService.lazyCodec
    }

    /**
     * Unlike the dispatcher, this returns the executor held by ExecutorsRegistrar.b.
     */
    override fun provideExecutor(container: ComponentLookup): ScheduledExecutorService =
        ExecutorsRegistrar.b.get() as ScheduledExecutorService

    override fun invoke(obj: Any?) {
        // Every kind takes the same cast, which throws ClassCastException for a
        // non-PlaybackAnalyticsListener.
        when (kind) {
            7, 8 -> {
                (obj as PlaybackAnalyticsListener).javaClass
            }
            else -> {
                (obj as PlaybackAnalyticsListener).javaClass
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // A result of another type throws ClassCastException; otherwise the continuation always
        // returns an already completed task with a null result.
        val response = result as com.google.firebase.remoteconfig.internal.c_2.a_2
        return Tasks.forResult(null)
    }

}
