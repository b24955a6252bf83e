package app.util

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tracker.TrackingException
import app.settings.GlucoseRangeSettings
import app.settings.LanguageManager
import app.settings.SettingKey
import app.settings.UnitSettings
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.App
import com.google.android.gms.internal.firebase_auth_api.zzags
import da.H_2
import da.J_2
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import kotlin.coroutines.Continuation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 应用相关的通用工具集合。
 * [variant] 区分实例用途：16 为只发出 START 的 Flow，17 为 SharingStarted.Eagerly。
 */
class AppHelpers(@JvmField val variant: Int) : P6.a_2, W4.a_2, da.e_2<H_2>, J_2 {

    override fun a(): Long = SystemClock.elapsedRealtime()

    override fun b(subscriptionCount: da.L_2<Int>): da.e_2<H_2> {
        val command = H_2.START
        return AppHelpers(16)
    }

    override fun c(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override suspend fun collect(collector: da.f_2<H_2>) {
        collector.emit(H_2.START)
    }

    override fun equals(other: Any?): Boolean {
        return when (variant) {
            9 -> throw NullPointerException()
            else -> super.equals(other)
        }
    }

    override fun toString(): String {
        return when (variant) {
            17 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    // ====================================================================
    // Card / CardView 绘图辅助 (依赖 CardView.a)
    // ====================================================================

    fun setCardRadius(delegate: u.a_2, padding: Float) {
        val cardDelegate = getCardDelegate(delegate)
        val viewDelegate = delegate as CardView.a
        val cardView = viewDelegate.`this$0`
        val compatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        if (padding != cardDelegate.e || cardDelegate.f != compatPadding || cardDelegate.g != preventCornerOverlap) {
            cardDelegate.e = padding
            cardDelegate.f = compatPadding
            cardDelegate.g = preventCornerOverlap
            cardDelegate.b(null)
            cardDelegate.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            viewDelegate.a(0, 0, 0, 0)
            return
        }
        val currentPadding = getCardDelegate(delegate).e
        val currentCorner = getCardDelegate(delegate).a
        val horizontalPadding = Math.ceil(u.c_2.a(currentPadding, currentCorner, cardView.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = Math.ceil(u.c_2.b(currentPadding, currentCorner, cardView.preventCornerOverlap).toDouble()).toInt()
        viewDelegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    companion object {

        lateinit var appContext: k.b_2

        @JvmField
        var initialized = false

        @JvmStatic
        fun requireAppContext(): Context = appContext

        @JvmStatic
        fun createStrategy(kind: Int): E9.a_2 {
            return when (kind) {
                0 -> f6.h_2()
                1 -> f6.d_2()
                else -> f6.h_2()
            }
        }

        @JvmStatic
        fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun Long.convertTo(sourceUnit: Z9.d_2, targetUnit: Z9.d_2): Long {
            return targetUnit.a.convert(this, sourceUnit.a)
        }

        @JvmStatic
        fun <T> lastElement(iterable: Iterable<T>): T {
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

        @JvmStatic
        fun <T> removeIfInRange(list: MutableList<T>, predicate: r6.h_2<T>, start: Int, end: Int) {
            for (index in list.size - 1 downTo end + 1) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
            }
            for (index in end - 1 downTo start) {
                list.removeAt(index)
            }
        }

        // ====================================================================
        // Enum helpers
        // ====================================================================

        @JvmStatic
        fun <T : Enum<T>> enumEntries(entries: Array<T>): J9.b_2<T> = J9.b_2(entries)

        // ====================================================================
        // 通用工具
        // ====================================================================

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean = first === second || (first != null && first.equals(second))

        @JvmStatic
        fun getCardDelegate(delegate: u.a_2): u.b_2 = (delegate as CardView.a).a as u.b_2

        // ====================================================================
        // Exception 相关
        // ====================================================================

        @JvmStatic
        fun logExceptionDetails(e: Throwable): List<String?> {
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
        fun isSharedPrefsAvailable(app: App): Boolean {
            return try {
                val sharedPreferences = app.getSharedPreferences("language_sp", 0)
                val string = sharedPreferences.getString("non_sense", "0")
                Log.i("checkIfSpAvailable", "test from , pass with $string")
                true
            } catch (e: Exception) {
                false
            }
        }

        // ====================================================================
        // InputConnection / EditText helpers (依赖 android.widget)
        // ====================================================================

        @JvmStatic
        fun applyHintFromParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    if (parent is p.Y_2) {
                        info.hintText = parent.a()
                        break
                    }
                    parent = parent.parent
                }
            }
        }

        // ====================================================================
        // ViewCompat 高度累加
        // ====================================================================

        @JvmStatic
        fun updateParentOffset(view: View, drawable: f6.f_2) {
            val overlay = drawable.a.b
            if (overlay != null && overlay.a) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    val animatorMap = a0.E_2.a
                    elevation += a0.E_2.i_2.i(parent)
                    parent = parent.parent
                }
                val state = drawable.a
                if (state.l != elevation) {
                    state.l = elevation
                    drawable.n()
                }
            }
        }

        // ====================================================================
        // Opus 编码 / 音频处理
        // ====================================================================

        // 根据 TOC 字节计算 Opus 包时长（微秒）
        @JvmStatic
        fun getOpusPacketDuration(b1: Byte, b2: Byte): Long {
            val toc = b1.toInt() and 0xff
            val code = b1.toInt() and 3
            val frameCount = when (code) {
                0 -> 1
                1 -> 2
                2 -> 2
                else -> b2.toInt() and 63
            }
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
            return frameCount.toLong() * frameDuration.toLong()
        }

        // bs[10..11] 为小端采样数，按 48kHz 换算为纳秒
        @JvmStatic
        fun buildAudioPacketList(bs: ByteArray): ArrayList<ByteArray> {
            val sampleCount = (bs[11].toInt() and 0xff shl 8) or (bs[10].toInt() and 0xff)
            val durationNs = (sampleCount * 1_000_000_000L) / 48_000L
            val arrayList = ArrayList<ByteArray>(3)
            arrayList.add(bs)
            arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(durationNs).array())
            arrayList.add(
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                    .putLong(80_000_000L).array()
            )
            return arrayList
        }

        // ====================================================================
        // PreferenceManager / JSON setting helpers
        // ====================================================================

        @JvmStatic
        @Throws(JSONException::class)
        fun applyStoredSetting(json: String, key: SettingKey): String {
            val entry: String? = if (json.isNotEmpty()) JSONArray(json).optString(key.ordinal) else null
            val storedValue: String? = if (entry != null && entry.isNotEmpty()) {
                JSONObject(JSONArray(json).optString(key.ordinal)).optString(key.name)
            } else null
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
                    if (storedTimestamp > (key.timestamp() ?: 0L)) {
                        when (key.ordinal) {
                            0 -> {}
                            1 -> LanguageManager.restoreString(string)
                            2 -> UnitSettings.setUnit(Integer.parseInt(string))
                            3 -> GlucoseRangeSettings.openStatePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[0], string)
                            4 -> GlucoseRangeSettings.setDefaultRange(string)
                            5 -> GlucoseRangeSettings.afterMeal1HRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[2], string)
                            6 -> GlucoseRangeSettings.afterMeal2HRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[3], string)
                            7 -> GlucoseRangeSettings.fastingRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[4], string)
                            8 -> GlucoseRangeSettings.beforeAMealRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[5], string)
                            9 -> GlucoseRangeSettings.asleepTimeRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[6], string)
                            10 -> GlucoseRangeSettings.beforeExerciseRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[7], string)
                            11 -> GlucoseRangeSettings.afterExerciseRangePref.setValue(GlucoseRangeSettings, GlucoseRangeSettings.propertyDelegates[8], string)
                            12 -> LanguageManager.restoreFlag(try { string.toBoolean() } catch (_: Exception) { LanguageManager.currentFlag() })
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    return JSONObject().put(key.name, JSONArray().put(0, key.timestamp()).put(1, key.currentValue())).toString()
                }
                return JSONObject().put(key.name, JSONArray().put(0, key.timestamp()).put(1, key.currentValue())).toString()
            } else {
                return content
            }
        }

        // ====================================================================
        // Coroutines / Continuation helpers (依赖 dispatchers / CoroutineContext)
        // ====================================================================

        @JvmStatic
        fun resumeContinuation(task: aa.k_2<*>, continuation: Continuation<Any?>, undispatched: Boolean) {
            val state = aa.k_2.g.get(task)
            val exception = task.f(state)
            val result: Result<Any?> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.g(state))
            }
            if (!undispatched) {
                continuation.resumeWith(result)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val dispatched = continuation as fa.f_2<Any?>
            val delegate = dispatched.e
            val context = delegate.context
            val oldValue = fa.w_2.c(context, dispatched.g)
            val undispatchedCompletion = if (oldValue !== fa.w_2.a) {
                aa.x_2.c(delegate, context, oldValue)
            } else {
                null
            }
            try {
                delegate.resumeWith(result)
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.p0()) {
                    fa.w_2.a(context, oldValue)
                }
            }
        }

        // 二分查找 pos + 1 所在的分段下标
        @JvmStatic
        fun Ga.z_2.binarySearchIndex(pos: Int): Int {
            val key = pos + 1
            var high = e.size - 1
            val directory = f
            var low = 0
            while (true) {
                val index: Int
                if (low <= high) {
                    val mid = (low + high) ushr 1
                    val value = directory[mid]
                    if (value < key) {
                        low = mid + 1
                        continue
                    } else if (value > key) {
                        high = mid - 1
                        continue
                    }
                    index = mid
                } else {
                    index = -low - 1
                }
                return if (index < 0) index.inv() else index
            }
        }

        // ====================================================================
        // 字体元数据读取
        // ====================================================================

        // 在字体表目录中查找 'meta' 表（1835365473），再读取标签为 'Emji' / 'emji' 的数据
        @JvmStatic
        fun parseMetadataBox(buffer: MappedByteBuffer): z0.b_2 {
            val mappedByteBuffer = buffer.duplicate()
            mappedByteBuffer.order(ByteOrder.BIG_ENDIAN)
            mappedByteBuffer.position(mappedByteBuffer.position() + 4)
            val tableCount = mappedByteBuffer.short.toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            mappedByteBuffer.position(mappedByteBuffer.position() + 6)
            var metaOffset: Long = -1
            for (index in 0 until tableCount) {
                val tag = mappedByteBuffer.int
                mappedByteBuffer.position(mappedByteBuffer.position() + 4)
                val offset = mappedByteBuffer.int.toLong() and 0xffffffffL
                mappedByteBuffer.position(mappedByteBuffer.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }
            if (metaOffset != -1L) {
                mappedByteBuffer.position(mappedByteBuffer.position() + (metaOffset - mappedByteBuffer.position()).toInt())
                mappedByteBuffer.position(mappedByteBuffer.position() + 12)
                val listCount = mappedByteBuffer.int.toLong() and 0xffffffffL
                for (index in 0 until listCount) {
                    val tag = mappedByteBuffer.int
                    val dataOffset = mappedByteBuffer.int.toLong() and 0xffffffffL
                    mappedByteBuffer.int
                    if (1164798569 == tag || 1701669481 == tag) {
                        mappedByteBuffer.position((dataOffset + metaOffset).toInt())
                        val metadataList = z0.b_2(1)
                        mappedByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val rootOffset = mappedByteBuffer.getInt(mappedByteBuffer.position())
                        val tablePosition = mappedByteBuffer.position() + rootOffset
                        metadataList.d = mappedByteBuffer
                        metadataList.a = tablePosition
                        metadataList.b = tablePosition - mappedByteBuffer.getInt(tablePosition)
                        metadataList.c = (metadataList.d as ByteBuffer).getShort(metadataList.b).toInt()
                        return metadataList
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        // ====================================================================
        // AuthCredential 转换
        // ====================================================================

        @JvmStatic
        fun toAuthCredential(
            authCredential: J6.c_2,
            tenantId: String
        ): zzags {
            return when (authCredential) {
                is J6.s_2 -> {
                    zzags(authCredential.a, authCredential.b, "google.com", null, null, null, tenantId, null, null)
                }
                is J6.e_2 -> {
                    zzags(null, authCredential.a, "facebook.com", null, null, null, tenantId, null, null)
                }
                is J6.F_2 -> {
                    zzags(null, authCredential.a, "twitter.com", null, authCredential.b, null, tenantId, null, null)
                }
                is J6.r_2 -> {
                    zzags(null, authCredential.a, "github.com", null, null, null, tenantId, null, null)
                }
                is J6.C_2 -> {
                    zzags(null, null, "playgames.google.com", null, null, authCredential.a, tenantId, null, null)
                }
                is J6.X_2 -> {
                    authCredential.d ?: zzags(
                        authCredential.b, authCredential.c, authCredential.a, null,
                        authCredential.f, null, tenantId, authCredential.e, authCredential.g
                    )
                }
                else -> throw IllegalArgumentException("Unsupported credential type.")
            }
        }

        // ====================================================================
        // 通用工具方法
        // ====================================================================

        @JvmStatic
        fun isSingleOrDouble(i: Int): Boolean {
            return i == 1 || i == 2
        }
    }
}
