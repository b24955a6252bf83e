/*
 * Groups stateless helpers in one companion object and exposes them to Java as static members:
 * pixel conversion, last-element lookup, null-aware equality, exception flattening, a preferences
 * probe, Opus packet timing and decoder initialization data, and merging of one stored setting.
 * Apart from the mutable initialized flag, each method works only on its arguments. The exception
 * is applyStoredSetting, which writes a newer stored value into the language, unit or glucose
 * range settings before returning a rebuilt entry.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.Log
import app.tracker.TrackingException
import app.settings.GlucoseRangeSettings
import app.settings.LanguageManager
import app.settings.SettingKey
import app.settings.UnitSettings
import app.startup.StringDecoder
import core.AppContextHolder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppHelpers {

    companion object {

        @JvmField
        var initialized = false

        @JvmStatic
        fun getAppContext(): Context = AppContextHolder.context

        @JvmStatic
        fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun <T> lastElement(iterable: Iterable<T>): T {
            // A List is read by index, and an empty one throws here; any other iterable is walked
            // to its end, and an empty one throws from the first next() call.
            if (iterable is List<T>) {
                if (iterable.isEmpty()) throw NoSuchElementException()
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            var last: T
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        // ====================================================================
        // 通用工具
        // ====================================================================

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean = first === second || (first != null && first.equals(second))

        // ====================================================================
        // Exception 相关
        // ====================================================================

        @JvmStatic
        fun wrapError(e: Throwable): List<String?> {
            // A TrackingException yields three null entries and a fixed log message. Any other
            // throwable yields its simple class name, its toString text, and a text joining its
            // cause with the full stack trace.
            return if (e is TrackingException) {
                val details = listOf(null, null, null)
                Log.e(StringDecoder.decode("", ""), "null null")
                details
            } else {
                val details = listOf(
                    e.javaClass.simpleName,
                    e.toString(),
                    StringDecoder.decode("", "") + e.cause + StringDecoder.decode("", "") + Log.getStackTraceString(e)
                )
                Log.e(StringDecoder.decode("", ""), e.javaClass.simpleName + " " + e)
                details
            }
        }

        // ====================================================================
        // SharedPreferences 可用性检查
        // ====================================================================

        @JvmStatic
        fun isSharedPrefsAvailable(app: Context): Boolean {
            return try {
                // Mode 0 is Context.MODE_PRIVATE. Opening the file and reading one key exercises
                // the preferences backend, and an exception from either call makes the result
                // false.
                val sharedPreferences = app.getSharedPreferences("language_sp", 0)
                val string = sharedPreferences.getString("non_sense", "0")
                Log.i("checkIfSpAvailable", "test from , pass with $string")
                true
            } catch (e: Exception) {
                false
            }
        }

        // ====================================================================
        // Opus 编码 / 音频处理
        // ====================================================================

        // 根据 TOC 字节计算 Opus 包时长（微秒）
        @JvmStatic
        fun getOpusPacketDuration(tocByte: Byte, frameCountByte: Byte): Long {
            // Masking to 0..255 keeps the shift below unsigned; the two low bits are the code that
            // selects how many frames the packet holds.
            val toc = tocByte.toInt() and 0xff
            val code = tocByte.toInt() and 3
            // Codes 0 to 2 mean one or two frames; code 3 takes the count from the low six bits of
            // the next byte, so at most 63.
            val frameCount = when (code) {
                0 -> 1
                1 -> 2
                2 -> 2
                else -> frameCountByte.toInt() and 63
            }
            // The top five bits are the config. Config 16 and above doubles 2.5 ms by the low
            // bits, 12 to 15 gives 10 or 20 ms, and lower values give 10, 20, 40 or 60 ms; all
            // values are in microseconds.
            val config = toc shr 3
            val configLow = config and 3
            val frameDuration = when {
                config >= 16 -> 2500 shl configLow
                config >= 12 -> 10000 shl (config and 1)
                else -> when (configLow) {
                    3 -> 60000
                    else -> 10000 shl configLow
                }
            }
            // Example: TOC 0xFC gives config 31 and code 0, so one frame of 2500 shl 3 = 20000 µs.
            return frameCount.toLong() * frameDuration.toLong()
        }

        // header[10..11] 为小端采样数，按 48kHz 换算为纳秒
        @JvmStatic
        fun buildInitializationData(header: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form an unsigned little-endian count, so the header must hold at
            // least 12 bytes or indexing throws.
            val sampleCount = (header[11].toInt() and 0xff shl 8) or (header[10].toInt() and 0xff)
            // Example: 312 samples give 312 × 1e9 / 48000 = 6,500,000 ns; the Long literal keeps
            // the product from overflowing Int.
            val durationNs = (sampleCount * 1_000_000_000L) / 48_000L
            val initializationData = ArrayList<ByteArray>(3)
            initializationData.add(header)
            // Both 8-byte entries use the platform's native byte order, so readers must decode
            // them with that same order.
            initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(durationNs).array())
            initializationData.add(
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                    .putLong(80_000_000L).array()
            )
            // The list order is the header, then the computed duration, then the fixed 80,000,000
            // value.
            return initializationData
        }

        // ====================================================================
        // PreferenceManager / JSON setting helpers
        // ====================================================================

        @JvmStatic
        @Throws(JSONException::class)
        fun applyStoredSetting(json: String, key: SettingKey): String {
            // json is an array indexed by key.ordinal. Each element is an object string that maps
            // key.name to a [timestamp, value] array, and optString returns an empty string for a
            // missing index.
            val entry: String? = if (json.isNotEmpty()) JSONArray(json).optString(key.ordinal) else null
            val storedValue: String? = if (entry != null && entry.isNotEmpty()) {
                JSONObject(JSONArray(json).optString(key.ordinal)).optString(key.name)
            } else null
            // With nothing stored, the result is a new entry built from the key's own timestamp
            // and current value, and that entry is returned as is.
            val stored = if (storedValue == null || storedValue.isEmpty()) {
                val defaults = JSONArray().put(0, key.timestamp()).put(1, key.currentValue())
                Pair(false, JSONObject().put(key.name, defaults).toString())
            } else {
                Pair(true, storedValue)
            }
            val found = stored.first
            val content = stored.second
            if (found) {
                val values = JSONArray(content)
                val storedTimestamp = values.optLong(0)
                val string = values.optString(1)
                if (string != null && string.isNotEmpty()) {
                    // A stored value is applied only when its timestamp is strictly newer than the
                    // key's, and a null key timestamp counts as 0. Example: stored [2000, "1"]
                    // against key timestamp 1500 with ordinal 2 sets glucose unit 1.
                    if (storedTimestamp > (key.timestamp() ?: 0L)) {
                        // Ordinal 0 applies nothing, ordinal 2 throws NumberFormatException for
                        // non-numeric text, and ordinals above 12 throw.
                        when (key.ordinal) {
                            0 -> {}
                            1 -> LanguageManager.restoreNotes(string)
                            2 -> UnitSettings.setGlucoseUnit(Integer.parseInt(string))
                            3 -> GlucoseRangeSettings.openState = string
                            4 -> GlucoseRangeSettings.default = string
                            5 -> GlucoseRangeSettings.afterMeal1H = string
                            6 -> GlucoseRangeSettings.afterMeal2H = string
                            7 -> GlucoseRangeSettings.fasting = string
                            8 -> GlucoseRangeSettings.beforeAMeal = string
                            9 -> GlucoseRangeSettings.asleepTime = string
                            10 -> GlucoseRangeSettings.beforeExercise = string
                            11 -> GlucoseRangeSettings.afterExercise = string
                            12 -> LanguageManager.restoreRateShown(try { string.toBoolean() } catch (_: Exception) { LanguageManager.isRateShown() })
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // The result is rebuilt from the key's timestamp and current value, which are
                    // read after any assignment above.
                    return JSONObject().put(key.name, JSONArray().put(0, key.timestamp()).put(1, key.currentValue())).toString()
                }
                return JSONObject().put(key.name, JSONArray().put(0, key.timestamp()).put(1, key.currentValue())).toString()
            } else {
                return content
            }
        }

        // ====================================================================
        // 通用工具方法
        // ====================================================================

        @JvmStatic
        fun isSingleOrDouble(i: Int): Boolean {
            // True only for exactly 1 or 2; zero, negatives and larger values give false.
            return i == 1 || i == 2
        }
    }
}
