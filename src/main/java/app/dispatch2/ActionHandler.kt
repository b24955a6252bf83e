/*
 * Implements several callback interfaces in one class, with the type code choosing the branch in
 * onMessage, while the other interface methods ignore it. apply queries transport contexts that
 * have at least one event and hands the cursor to ModuleFieldHandler(11), which turns the rows
 * into values. parse reads one JSON object into a ThreadReport. onMessage answers Flutter channel
 * calls, replying with a one-element null list on success or a wrapped error. createExtractors and
 * create build fresh objects on every call.
 */
package app.dispatch2

import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import app.actions.PrimaryAction
import app.actions.SecondaryAction
import app.analytics.PlaybackListener
import app.collect.PackedItemList
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.eventstore.EventStore
import app.extractor.Extractor
import app.extractor.ExtractorsFactory
import app.mediautil.ListenerSet
import app.mediautil.TimestampAdjuster
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.Reply
import app.metadata.Id3Decoder
import app.parsers.LogBuilder
import app.report.ThreadReport
import app.reportjson.ReportJsonTransform
import app.source.LoadData
import app.source.LoadInfo
import app.startup.StringDecoder
import app.subtitle.SubtitleParser
import app.tracker.AnalyticsBridge
import app.tracker.SplashActivityRef
import app.ts.PayloadReaderFactory
import app.ts.TsExtractor
import app.util.AppHelpers
import com.google.android.gms.internal.ads.zziaw
import com.inmobi.media.l1_2
import com.inmobi.media.p9_2

class ActionHandler(val type: Int) : BasicMessageChannel.MessageHandler<Any?>,
    ExtractorsFactory,
    ListenerSet.Event,
    EventStore.Operation,
    ReportJsonTransform.ObjectParser, Id3Decoder.FramePredicate,
    ComponentFactory {

    /**
     * Each secondary constructor discards its arguments and only fixes the type code: load info
     * and data give 7, a text with two longs gives 5, an exception gives 6, a flag gives 8.
     */
    constructor(eventTime: PlaybackListener.EventTime, loadInfo: LoadInfo, loadData: LoadData) : this(7)

    constructor(eventTime: PlaybackListener.EventTime, text: String, first: Long, second: Long) : this(5)

    constructor(eventTime: PlaybackListener.EventTime, error: Exception) : this(6)

    constructor(eventTime: PlaybackListener.EventTime, flag: Boolean) : this(8)

    companion object {
        @JvmStatic
        fun sum(value: Int, first: Int, second: Int) = zziaw.zzA(value) + first + second

        // Boolean.hashCode is 1231 for true and 1237 for false, so seed 0, multiplier 31 and true
        // give 1231 * 31 = 38161.
        @JvmStatic
        fun hashMix(seed: Int, multiplier: Int, flag: Boolean) = (java.lang.Boolean.hashCode(flag) + seed) * multiplier

        // For example, first 1, second 2 and text "abc" give 3 + 1 + 2 = 6.
        @JvmStatic
        fun lengthSum(first: Int, second: Int, text: String) = text.length + first + second

        @JvmStatic
        fun concat2(first: String, second: String) = first + second

        // The item is turned into text with its toString and joined after the prefix before being
        // passed to logger.c under the key.
        @JvmStatic
        fun storeString(prefix: String, item: l1_2, logger: p9_2, key: String) {
            logger.c(key, "${prefix}${item}")
        }

    }

    /**
     * The join keeps only contexts referenced by some event, and distinct removes repeats when
     * several events share a context; the column order here is the order ModuleFieldHandler(11)
     * reads by index.
     */
    override fun apply(input: Any): Any? {
        return EventStore.tryWithCursor(
            (input as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf()
            ),
            ModuleFieldHandler(11)
        )
    }

    override fun invoke(value: Any) {
        val listener = value as PlaybackListener
        when (type) {
            5 -> listener.javaClass
            6 -> listener.javaClass
            7 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * Unknown keys are skipped, so extra fields are tolerated, and keys may appear in any order; a
     * repeated key keeps its last value.
     */
    override fun parse(reader: JsonReader): Any {
        var frames: List<*>? = null
        var importance: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> {
                    name = reader.nextString() ?: throw NullPointerException("Null name")
                }

                "importance" -> {
                    importance = reader.nextInt()
                }

                "frames" -> {
                    frames = ReportJsonTransform.parseArray(reader, LogBuilder(12))
                        ?: throw NullPointerException("Null frames")
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Each absent field adds its name with a leading space, so a reply without name and frames
        // yields "Missing required properties: name frames".
        var missing = ""
        if (name == null) missing += " name"
        if (importance == null) missing += " importance"
        if (frames == null) missing = concat2(missing, " frames")
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")

        // The non-null assertions cannot fail here because the check above has already thrown for
        // any field left null.
        return ThreadReport(name!!, importance!!, frames!!)
    }

    /**
     * Both branches reply exactly once: a list holding a single null on success, or whatever
     * AppHelpers.wrapError builds from the caught throwable.
     */
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        when (type) {
            1 ->{
                val receiver = AnalyticsBridge.Receiver
                StringDecoder.decode("", "")
                // The cast runs before the try, so a message that is not a list whose first
                // element is a String throws to the channel instead of being sent back as an error
                // reply.
                val value = (message as List<*>)[0] as String
                val result: List<*> = try {
                    receiver.accept(value)
                    listOf(null)
                } catch (e: Throwable) {
                    AppHelpers.wrapError(e)
                }
                reply.reply(result)
            }

            else ->{
                StringDecoder.decode("", "")
                val methodName = (message as List<*>)[0] as String
                val result: List<*> = try {
                    // When no splash activity is held, the safe call skips onAction and the reply
                    // still reports success.
                    if (methodName == StringDecoder.decode("", "")) {
                        SplashActivityRef.Holder.activity?.onAction(0, PrimaryAction())
                    } else if (methodName == StringDecoder.decode("", "")) {
                        SplashActivityRef.Holder.activity?.onAction(1, SecondaryAction())
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    AppHelpers.wrapError(e)
                }
                reply.reply(result)
            }
        }
    }

    /**
     * Rejects every frame, whatever version and identifier bytes are passed.
     */
    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return false
    }

    /**
     * A single TsExtractor is built per call, with its own timestamp adjuster starting at 0, the
     * unsupported subtitle parser factory and a payload reader factory over an empty item list.
     */
    override fun createExtractors(): Array<Extractor> {
        val subtitleParserFactory = SubtitleParser.Factory.UNSUPPORTED
        val timestampAdjuster = TimestampAdjuster(0L)
        val emptyItems = PackedItemList.EMPTY
        val payloadReaderFactory = PayloadReaderFactory(emptyItems)

        return arrayOf<Extractor>(
            TsExtractor(1, subtitleParserFactory, timestampAdjuster, payloadReaderFactory)
        )
    }

    override fun create(container: ComponentContainer): Any {
        return com.google.firebase.sessions.FirebaseSessionsRegistrar.d(container)
    }
}
