/*
 * Implements several callback interfaces in one class, with the kind field choosing behaviour
 * where a method is shared. onMessage answers two Flutter message channels: kind 1 hands the first
 * list element to SplashHostApi.Handler, and other kinds start the splash ad or defer it. b reads
 * a JSON object into a W_2.a_2 builder. The companion holds small static string, number and
 * logging helpers.
 */
package app.dispatch2

import L6.d_2
import L6.u_2
import T6.W_2
import T6.X_2
import android.os.Bundle
import android.util.JsonReader
import app.callbacks.SplashAdCoroutine
import app.tracker.SplashActivityRef
import app.splash.SplashHostApi
import app.startup.StringDecoder
import app.util.AppHelpers
import com.bytedance.sdk.openadsdk.wcx.oq.kq
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.ads.zzee
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.inmobi.media.a2_2
import java.io.IOException
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.Reply

// kind selects which of the implemented callbacks this instance serves
class UtilityAdapter(val kind: Int) : BasicMessageChannel.MessageHandler<Any?>, N0.l_2.a_2<Any?>, U6.a_2.a_3<Any?>, d_2<Any?> {

    /**
     * None of the three secondary constructors keeps its arguments; each only fixes kind, here 5,
     * which invoke later checks.
     */
    constructor(value: Int, timestamp: Long, event: U0.b_2.a_2) : this(5)

    constructor(event: U0.b_2.a_2, state: T0.f_2) : this(6)

    constructor(event: U0.b_2.a_2, flag: Boolean) : this(4)

    /**
     * The cast to a non-null U0.b_2 throws on null or on a wrong type before kind is looked at.
     */
    override fun invoke(value: Any?) {
        val availabilityLevel = value as U0.b_2
        when (kind) {
            4 -> {
                checkNotNull(availabilityLevel)
            }
            5 -> {
                checkNotNull(availabilityLevel)
            }
            else -> {
                availabilityLevel::class.java
            }
        }
    }

    /**
     * Each path replies exactly once, either with a one-element list holding the result or with
     * what AppHelpers.wrapError builds from the caught exception.
     */
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        if (kind == 1) {
            val source = SplashHostApi.Handler
            StringDecoder.decode("", "")
            // These casts run outside runCatching. A message that is not a list whose first
            // element is a String therefore throws out of onMessage instead of producing an error
            // reply.
            val args = message as List<*>
            val param = args[0] as String
            val result = runCatching {
                listOf(source.handle(param))
            }.getOrElse { AppHelpers.wrapError(it) }
            reply.reply(result)
        } else {
            StringDecoder.decode("", "")
            val result = runCatching {
                // With no splash activity held, nothing is started, and the reply is still a list
                // holding one null.
                val splash = SplashActivityRef.SplashActivityHolder.activity
                if (splash != null) {
                    // While start is deferred and not yet done, only pendingStart = 1 is recorded.
                    // Otherwise a SplashAdCoroutine for the activity is handed to
                    // E9.a_2.v(splash).i.
                    if (splash.deferStart && !splash.started) {
                        splash.pendingStart = 1L
                    } else {
                        E9.a_2.v(splash).i(SplashAdCoroutine(splash, null))
                    }
                }
                listOf(null)
            }.getOrElse { AppHelpers.wrapError(it) }
            reply.reply(result)
        }
    }

    companion object {
        @JvmStatic
        fun sumInts(i: Int, j: Int, k: Int, l: Int): Int {
            return androidx.datastore.preferences.protobuf.j_2.E(i) + j + k + l
        }
        @JvmStatic
        fun buildKq(oq: String): kq {
            val kq = kq()
            kq.oq(oq)
            return kq
        }
        @JvmStatic
        fun concatWithSuffix(lhs: String, rhs: String, suffix: String, s: a2_2): String {
            // lhs and rhs are only passed to j_2.f. The result is suffix followed by the string
            // form of s, so "id=" and an s printing 7 give "id=7".
            kotlin.jvm.internal.j_2.f(lhs, rhs)
            return suffix + s
        }
        @JvmStatic
        fun appendAndBuild(sb: StringBuilder, a: String, b: Int, c: String): String {
            sb.append(a)
            sb.append(b)
            sb.append(c)
            return sb.toString()
        }
        @JvmStatic
        fun newBuilder(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun requireAllNonNegative(k1: Int, k2: Int, k3: Int, k4: Int, k5: Int) {
                N0.D_2.z(k1)
                N0.D_2.z(k2)
                N0.D_2.z(k3)
                N0.D_2.z(k4)
                N0.D_2.z(k5)

        }
        @JvmStatic
        fun appendPair(total: Int, free: Int, firstLabel: String, secondLabel: String, sb: StringBuilder) {
            sb.append(firstLabel)
            sb.append(total)
            sb.append(secondLabel)
            sb.append(free)
        }

        @JvmStatic
        fun putCurrentTime(clock: DefaultClock, bundle: Bundle, key: String) {
            bundle.putLong(key, System.currentTimeMillis())
        }

        @JvmStatic
        fun logEvent(suffix: String, prefix: String, tag: String) {
            zzee.zzc(tag, prefix.plus(suffix))
        }
    }
    /**
     * Reads one JSON object with its keys in any order, skipping unknown keys; a repeated key
     * overwrites the earlier value.
     */
    @Throws(IOException::class)
    override fun b(jsonReader: JsonReader): Any? {
        // Collect the fields of the JSON object into the builder
        val intermediate = W_2.a_2()
        jsonReader.beginObject()

        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "parameterKey" -> intermediate.b =
                    jsonReader.nextString() ?: throw NullPointerException("Null parameterKey")

                "parameterValue" -> intermediate.c =
                    jsonReader.nextString() ?: throw NullPointerException("Null parameterValue")

                "rolloutVariant" -> {
                    var rolloutId: String? = null
                    var variantId: String? = null
                    // The nested object is read through to its closing brace before its two ids
                    // are checked.
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        when (jsonReader.nextName()) {
                            "rolloutId" -> rolloutId =
                                jsonReader.nextString() ?: throw NullPointerException("Null rolloutId")

                            "variantId" -> variantId =
                                jsonReader.nextString() ?: throw NullPointerException("Null variantId")

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()

                    // Names every missing id; a rolloutVariant with only variantId fails check
                    // with "Missing required properties: rolloutId".
                    val missing = buildString {
                        if (rolloutId == null) append(" rolloutId")
                        if (variantId == null) append(" variantId")
                    }
                    check(missing.isEmpty()) { "Missing required properties:$missing" }

                    intermediate.a = X_2(rolloutId, variantId)
                }

                "templateVersion" -> intermediate.d = jsonReader.nextLong()
                else -> jsonReader.skipValue()
            }
        }

        // Consumes the closing brace so the reader ends positioned just after this object.
        jsonReader.endObject()
        // Build the result from the collected fields
        return intermediate.a()
    }

    /**
     * Returns whatever FirebaseSessionsRegistrar.e builds from the container.
     */
    override fun g(container: u_2): Any? {

        return FirebaseSessionsRegistrar.e(container)
    }

}
