/*
 * Implements several callback interfaces in one class, with the type code choosing what apply and
 * onMessage do. apply with code 11 turns the cursor from ActionHandler's transport-context query
 * into TransportContextValue objects, code 14 maps a source's track groups into an ItemList, and
 * other codes return a cue group's cues. parse reads one JSON object into a BinaryImageReport, and
 * onMessage handles two Flutter channel calls that reply with a one-element null list or a wrapped
 * error. The companion holds small string, number and color helpers.
 */
package app.dispatch2

import android.database.Cursor
import android.graphics.Color
import android.util.Base64
import android.util.JsonReader
import androidx.datastore.preferences.protobuf.s_2
import app.analytics.PlaybackListener
import app.callbacks.GoToNextPageCoroutine
import app.collect.ItemList
import app.collect.ListTransforms
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.eventstore.EventStore
import app.functions.Transform
import androidx.lifecycle.lifecycleScope
import app.mapping.Mapper
import app.mediautil.ListenerSet
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.Reply
import app.prioritymap.PriorityMapping
import app.report.BinaryImageReport
import app.report.CrashReport
import app.reportjson.ReportJsonTransform
import app.source.LoadData
import app.source.LoadInfo
import app.source.TrackSource
import app.startup.StringDecoder
import app.subtitle.CueGroup
import app.textutil.TextJoin
import app.tracker.AnalyticsBridge
import app.tracker.SplashActivityRef
import app.tracks.GroupMapper
import app.transport.TransportContextValue
import app.util.AppHelpers
import com.google.android.gms.internal.ads.zziaw
import com.inmobi.media.l1_2
import com.inmobi.media.p9_2

class ModuleFieldHandler(val type: Int) : BasicMessageChannel.MessageHandler<Any?>,
    ListenerSet.Event,
    EventStore.Operation,
    ReportJsonTransform.ObjectParser,
    Mapper,
    Transform, ComponentFactory {


    /**
     * Constructors ignore their arguments and only fix the type code: an int gives 6, load info
     * and data give 9, the explicit kind is used as given, and a text with two longs gives 8.
     */
    constructor(eventTime: PlaybackListener.EventTime, value: Int) : this(6)

    constructor(eventTime: PlaybackListener.EventTime, loadInfo: LoadInfo, loadData: LoadData) : this(9)

    constructor(eventTime: PlaybackListener.EventTime, value: Any, kind: Int) : this(kind)

    constructor(eventTime: PlaybackListener.EventTime, text: String, first: Long, second: Long) : this(8)

    companion object{

        // Counts the characters of the decimal form, including a minus sign, so -120 with extra 1
        // gives 4 + 1 = 5.
        @JvmStatic
        fun digitsPlus(value: Int, extra: Int) = value.toString().length + extra

        @JvmStatic
        fun sum(value: Int, first: Int, second: Int, third: Int) = zziaw.zzA(value) + first + second + third

        @JvmStatic
        fun concat3(first: String, second: String, third: String) = first + second + third

        // Color.rgb packs the components with full alpha, so 255, 0, 0 store 0xFFFF0000; each
        // component should be 0 to 255, and an existing key is overwritten.
        @JvmStatic
        fun putColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
            map[key] = Color.rgb(red, green, blue)
        }

        // The caller's builder is changed in place and the whole content is returned, so a builder
        // holding "a" with text "=" and value 5 returns "a=5".
        @JvmStatic
        fun appendIntTo(value: Int, text: String, builder: StringBuilder): String {
            return builder
                .append(text)
                .append(value)
                .toString()
        }

        @JvmStatic
        fun newBuilder(first: String, second: String): StringBuilder {
            return java.lang.StringBuilder().append(first).append(second)
        }

        // Like appendIntTo, this mutates the given builder and returns all of its content, not
        // only the appended part.
        @JvmStatic
        fun appendLongThen(builder: StringBuilder, value: Long, suffix: String): String {
            return builder
                .append(value)
                .append(suffix)
                .toString()
        }

        // Same formatting as ActionHandler.storeString but passes the text to logger.a instead of
        // logger.c.
        @JvmStatic
        fun storeString(prefix: String, item: l1_2, logger: p9_2, key: String) {
            logger.a(key, "${prefix}${item}")
        }

        // Returns the first value from s_2.b(2) whose name equals the argument, so
        // "Brightness.dark" gives 2 when that value is present; a value other than 1 or 2 throws
        // NullPointerException, and no match throws NoSuchFieldException naming the input.
        @JvmStatic
        fun parseBrightness(name: String): Int{
            for (value in s_2.b(2)) {
                if (when (value) {
                        1 -> "Brightness.light"
                        2 -> "Brightness.dark"
                        else -> throw NullPointerException()
                    } == name
                ) {
                    return value
                }
            }
            throw NoSuchFieldException(TextJoin.join("No such Brightness: ", name))
        }
    }

    /**
     * Code 11 reads a cursor, code 14 a TrackSource, and any other code casts input to a CueGroup
     * and returns its cues.
     */
    override fun apply(input: Any): Any? {
        return when(type){
            11 -> {
                val cursor = input as Cursor
                val list = ArrayList<Any>()
                while (cursor.moveToNext()) {
                    // Column 0, the context id, is not read; a null backend name aborts the whole
                    // conversion rather than skipping that row.
                    val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
                    val priority = PriorityMapping.valueOf(cursor.getInt(2))
                    val extras = cursor.getString(3)
                    // A null extras column stays null; otherwise it is Base64-decoded with default
                    // flags.
                    val extrasBytes = if (extras == null) null else Base64.decode(extras, 0)
                    list.add(
                        TransportContextValue(
                            backendName,
                            extrasBytes,
                            priority
                        )
                    )
                }
                list
            }
            // The track groups are mapped with GroupMapper(14) and copied into an ItemList.
            14 -> {
                ItemList.copyOf(ListTransforms.transform((input as TrackSource).getTrackGroups().groups, GroupMapper(14)))
            }
            else ->{
                (input as CueGroup).cues
            }
        }
    }

    override fun invoke(value: Any) {
        val listener = value as PlaybackListener
        when (type) {
            5, 6, 7 -> listener.javaClass
            8 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * Unknown keys are skipped, and uuid is optional: it stays null when absent and is not counted
     * as missing.
     */
    override fun parse(reader: JsonReader): Any {
        var name: String? = null
        var baseAddress: Long? = null
        var size: Long? = null
        var uuid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> {
                    name = reader.nextString() ?: throw NullPointerException("Null name")
                }

                "baseAddress" -> {
                    baseAddress = reader.nextLong()
                }

                "size" -> {
                    size = reader.nextLong()
                }

                "uuid" -> {
                    // The uuid arrives as Base64 without line wrapping and is decoded to bytes,
                    // then read as UTF-8 text.
                    uuid = String(
                        Base64.decode(reader.nextString(), Base64.NO_WRAP),
                        CrashReport.UTF_8
                    )
                }

                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The check order is baseAddress, size, then name, so a report holding only a name fails
        // with "Missing required properties: baseAddress size".
        var missing = ""
        if (baseAddress == null) missing += " baseAddress"
        if (size == null) missing += " size"
        if (name == null) missing =
            ActionHandler.concat2(missing, " name")
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")

        // The non-null assertions cannot fail because any null required field has already caused
        // the throw above.
        return BinaryImageReport(name!!, uuid, baseAddress!!, size!!)
    }

    override fun create(container: ComponentContainer): Any {
        return com.google.firebase.sessions.FirebaseSessionsRegistrar.c(container)
    }

    /**
     * Both branches reply exactly once, with a list holding a single null on success or the result
     * of AppHelpers.wrapError.
     */
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        when(type){
            1 -> {
                StringDecoder.decode("", "")
                val args = message as List<*>
                // These casts and index reads happen before the try, so a message with fewer than
                // two strings throws to the channel instead of being sent back as an error reply.
                val key = args[0] as String
                val value = args[1] as String
                val result: List<*> = try {
                    AnalyticsBridge.values.put(key, value)
                    listOf(null)
                } catch (e: Throwable) {
                    AppHelpers.wrapError(e)
                }
                reply.reply(result)
            }
            else ->{
                StringDecoder.decode("", "")
                val result: List<*> = try {
                    // The message is not read in this branch; only the currently held splash
                    // activity matters.
                    val context = SplashActivityRef.Holder.activity

                    // With no activity held, nothing is launched and the reply still reports
                    // success.
                    if (context != null) {
                        context.lifecycleScope.launch(GoToNextPageCoroutine(context, null))
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    AppHelpers.wrapError(e)
                }
                reply.reply(result)
            }
        }
    }
}
