/*
 * Collects app-wide helpers, most of them in the companion of AppHelper: stack-trace trimming,
 * path and stream utilities, packed integer tables, status-bar inset and transparency setup,
 * glucose clamping, ad gating and reflection helpers. The packed-table helpers share one shape.
 * createBuffer returns a byte, short or int array sized by the table length, and
 * readUnsignedElement and writeElement accept any of those behind an Any. Shared state lives in
 * companion fields: appCheckPassed caches a passed package check, lastInterstitialTime feeds the
 * interstitial cooldown, and getInstance lazily fills instance.
 */
package app.util2

import adcheck.AdLoadChecker
import app.ads.AdSettings
import app.base.StatusBarActivity
import app.dialog.StatusBarDialog
import app.settings.UnitSettings
import app.startup.StringDecoder
import app.util.AppHelpers
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdActivity
import com.google.android.material.appbar.MaterialToolbar
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.reflect.KClass

open class AppHelper {
    /**
     * The base versions of setTestMode, setAdsEnabled, reset and setLimit all throw
     * NullPointerException, so a call on a plain AppHelper fails unless an override replaces it.
     */
    open fun setTestMode(value: Boolean) {
        throw NullPointerException()
    }

    open fun setAdsEnabled(value: Boolean) {
        throw NullPointerException()
    }

    fun getId() : String {
        return ""
    }

    open fun reset() {
        throw NullPointerException()
    }

    open fun setLimit(value: Int) {
        throw NullPointerException()
    }

    /**
     * Collapses recursion-like repeats so that at most ten consecutive copies of any repeating
     * block of frames are kept. For example, A B repeated twelve times (24 frames) becomes A B
     * repeated ten times (20 frames).
     */
    fun trimRepeatedFrames(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen, so a second sighting gives the
        // length of a candidate repeating block.
        val indexMap: MutableMap<StackTraceElement, Int> = HashMap()
        // The output buffer is sized like the input, and collapsedLength never passes the read
        // index, so writes stay within it.
        val collapsed = stackTrace.clone()
        var collapsedLength = 0
        var repeatCount = 1
        var index = 0
        while (index < stackTrace.size) {
            val element = stackTrace[index]
            val existingIndex = indexMap.get(element)
            if (existingIndex != null) {
                val frameCount = index - existingIndex
                // A repeat needs the next frameCount frames, starting here, to fit inside the
                // array and to equal the block that began at the earlier sighting.
                if (index + frameCount <= stackTrace.size
                    && regionEquals(stackTrace, index, existingIndex, frameCount)) {
                    val repeatLength = index - existingIndex
                    // repeatCount is 1 after a normal frame and rises with each copied repeat.
                    // Nine repeats are copied, which keeps ten occurrences of the block. Later
                    // repeats are skipped but still advance index.
                    if (repeatCount < REPEAT_COUNT_LIMIT) {
                        val dstPos = collapsedLength
                        System.arraycopy(stackTrace, index, collapsed, dstPos, repeatLength)
                        collapsedLength += repeatLength
                        repeatCount++
                    }
                    // Moving the sighting forward makes the next repeat compare against this copy,
                    // one block further on.
                    indexMap[element] = index
                    index += frameCount
                    continue
                }
            }
            // A frame that does not start a repeat is copied as is and resets the repeat count, so
            // a new run of repeats may again keep ten copies.
            val copySize = collapsedLength
            collapsed[copySize] = stackTrace[index]
            collapsedLength = copySize + 1
            repeatCount = 1
            indexMap[element] = index
            index++
        }
        val result: Array<StackTraceElement>
        // A new exact-length array is built only when something was dropped; otherwise the input
        // array itself is returned.
        result = if (collapsedLength < stackTrace.size) {
            arrayOfNulls<StackTraceElement>(collapsedLength).also {
                var i = 0
                while (i < collapsedLength) {
                    it[i] = collapsed[i]
                    i++
                }
            } as Array<StackTraceElement>
        } else {
            stackTrace
        }
        return result
    }

    companion object {
        @JvmField var instance : AppHelper? = null
        var defaultInstance : AppHelper? = null
        /**
         * Compared against System.currentTimeMillis() in shouldShowInterstitial, where 0 means no
         * interstitial yet and therefore no cooldown.
         */
        var lastInterstitialTime : Long = 0
        /**
         * Null until verifyPackageName succeeds, then true; the shown code never sets it to false.
         */
        var appCheckPassed : Boolean? = null

        /**
         * Compares length frames starting at firstIndex with those starting at secondIndex; the
         * caller checks beforehand that both ranges fit.
         */
        private fun regionEquals(
            stackTrace: Array<StackTraceElement>?,
            firstIndex: Int, secondIndex: Int, length: Int
        ): Boolean {
            for (step in 0 until length) {
                if (!stackTrace!![secondIndex + step].equals(stackTrace!![firstIndex + step])) {
                    return false
                }
            }
            return true
        }

        private val REPEAT_COUNT_LIMIT = 10

        /**
         * Null or empty input gives an empty string. Only a path with a leading or trailing slash,
         * or a doubled slash, is rebuilt by joining its non-empty segments with single slashes, so
         * "/a//b/" becomes "a/b" while "a/b" is returned unchanged.
         */
        fun normalizePath(fileName: String?) : String {
            var fileName = fileName
            if (fileName == null || TextUtils.isEmpty(fileName)) {
                fileName = ""
            } else {
                if (fileName.startsWith("/")
                    || fileName.endsWith("/")
                    || fileName.contains("//")) {
                    val sb = StringBuilder()
                    val arr =
                        fileName.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    for (value in arr) {
                        if (!TextUtils.isEmpty(value)) {
                            if (sb.length > 0) {
                                sb.append("/").append(value)
                            } else {
                                sb.append(value)
                            }
                        }
                    }
                    fileName = sb.toString()
                }
            }
            return fileName
        }

        /**
         * Reads in 8192-char chunks until read returns -1 and leaves the reader open for the
         * caller to close; reader must not be null.
         */
        fun readAll(reader: java.io.Reader?): String {
            val builder = StringWriter()
            val buffer = CharArray(8192)
            var read = reader!!.read(buffer)
            while (read >= 0) {
                builder.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return builder.toString()
        }

        // Reads an entry of a byte, short or int table as an unsigned value
        fun readUnsignedElement(index: Int, table: Any): Int {
            if (table is ByteArray) {
                // Masking undoes sign extension, so a stored byte of -1 reads back as 255.
                return table[index].toInt() and 0xff
            }
            if (table is ShortArray) {
                return table[index].toInt() and 0xffff
            }
            return (table as IntArray)[index]
        }

        /**
         * Narrows value to the table's element type, keeping only the low 8 or 16 bits, so 300
         * written to a byte table reads back as 44.
         */
        fun writeElement(index: Int, value: Int, table: Any) {
            if (table is ByteArray) {
                table[index] = value.toByte()
            } else if (table is ShortArray) {
                table[index] = value.toShort()
            } else {
                (table as IntArray)[index] = value
            }
        }

        // Keeps the bits of value outside mask and takes newBits inside it
        fun replaceBits(value: Int, newBits: Int, mask: Int): Int {
            // For value 0b1010, newBits 0b0101 and mask 0b0011, 0b1000 or 0b0001 gives 0b1001.
            return value and mask.inv() or (newBits and mask)
        }

        /**
         * Throws RuntimeException when the running package differs from the app_package_name
         * string resource. After one pass, appCheckPassed short-circuits every later call. A
         * failure leaves it unset, so the next call checks again.
         */
        fun verifyPackageName(context: Context) {
            if (appCheckPassed == true) {
                return
            }
            if (context.packageName != context.getString(R.string.app_package_name)) {
                throw RuntimeException(StringDecoder.decode("", ""))
            }
            appCheckPassed = true
        }

        // Ads are set up only in this app's own package
        fun setupAds(context: Context) = verifyPackageName(context)

        /**
         * Adds the status bar height to the top padding and, when total is set, to the layout
         * height as well, which then needs non-null layoutParams. Each call adds the height again,
         * so calling twice doubles the inset.
         */
        fun applyStatusBarInset(view: View?, total: Boolean) {
            if (view == null) {
                return
            }
            val ctx = view.context
            val statusBarHeight = getStatusBarHeight(ctx)
            if (total) {
                val params = view.layoutParams
                params.height += statusBarHeight
                view.layoutParams = params
            }
            view.setPadding(view.paddingLeft,
                view.paddingTop + statusBarHeight,
                view.paddingRight,
                view.paddingBottom)
        }

        /**
         * Unlike applyStatusBarInset, the top padding is set to exactly the status bar height,
         * discarding any earlier top padding, while the height still grows on every call.
         */
        fun applyToolbarStatusBarInset(toolbar: Toolbar) {
            val ctx = toolbar.context
            val statusBarHeight = getStatusBarHeight(ctx)
            val params = toolbar.layoutParams
            params.height += statusBarHeight
            toolbar.layoutParams = params
            toolbar.setPadding(toolbar.paddingLeft,
                statusBarHeight,
                toolbar.paddingRight,
                toolbar.paddingBottom)
        }

        /**
         * Padding-only form of applyStatusBarInset for a non-null view; repeated calls also stack.
         */
        fun applyStatusBarPaddingTop(view: View) {
            val ctx = view.context
            val statusBarHeight = getStatusBarHeight(ctx)
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + statusBarHeight,
                view.paddingRight,
                view.paddingBottom
            )
        }

        /**
         * Returns the first direct TextView child whose text equals title, or null; nested views
         * are not searched.
         */
        fun findTitleView(toolbar: MaterialToolbar, title: CharSequence): TextView? {
            for (i in 0 until toolbar.getChildCount()) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    if (TextUtils.equals(child.getText(), title)) {
                        return child
                    }
                }
            }
            return null
        }

        /**
         * Looks up the platform dimen named status_bar_height. An identifier of 0 means it was not
         * found and yields 0 pixels. context must not be null.
         */
        fun getStatusBarHeight(context: Context?): Int {
            var result = 0
            val resourceId: Int = context!!.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        /**
         * Makes the status bar transparent with dark icons over a full-screen layout.
         */
        fun makeStatusBarTransparentEmui(activity: StatusBarActivity) {
            if (activity.window == null) {
                return
            }
            // Stays empty when the reflective read of the hidden SystemProperties class fails, and
            // any non-matching value, including empty, clears the translucent flag below.
            var emuiVersion: String? = ""
            try {
                @SuppressLint("PrivateApi") val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                emuiVersion = get.invoke(c, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //"EmotionUI_3.1" keeps FLAG_TRANSLUCENT_STATUS
            if ("EmotionUI_3.1" != emuiVersion) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This assignment replaces every earlier visibility flag; the next statement then ORs
            // in the light-status-bar flag for dark icons.
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Color 0 is fully transparent, so the full-screen layout shows through under the
            // status bar.
            activity.window.statusBarColor = 0
        }

        /**
         * Makes the dialog's status bar transparent over a full-screen layout.
         *
         * @param layoutFullscreen when set, the status bar icons are drawn dark
         */
        fun makeStatusBarTransparent(dialog: StatusBarDialog, layoutFullscreen: Boolean) {
            if (dialog.window == null) {
                return
            }
            dialog.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            dialog.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Both branches replace the existing visibility flags. Only the true branch adds the
            // light-status-bar flag, and only the false branch adds LAYOUT_STABLE.
            if (layoutFullscreen) {
                dialog.window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                dialog.window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            dialog.window.statusBarColor = 0
        }

        /**
         * Picks the narrowest array whose unsigned values, read through readUnsignedElement, reach
         * expectedSize - 1. Up to 256 gives a ByteArray, up to 65536 a ShortArray, and larger
         * sizes an IntArray; 512 gives a ShortArray. A size that is not a power of two from 2 to
         * 2^30 throws IllegalArgumentException.
         */
        fun createBuffer(expectedSize: Int): Any {
            require(!(expectedSize < 2 || expectedSize > 1.shl(30) || Integer.highestOneBit(
                expectedSize) != expectedSize)) { "must be power of 2 between 2^1 and 2^30: $expectedSize" }
            return if (expectedSize <= 1 shl Byte.SIZE_BITS) {
                ByteArray(expectedSize)
            } else if (expectedSize <= 1 shl Short.SIZE_BITS) {
                ShortArray(expectedSize)
            } else {
                IntArray(expectedSize)
            }
        }

        /**
         * Unit 0 divides by 18, rounds half-up to one decimal and caps at 35. Any other unit
         * rounds half-up to a whole number and caps at 630, the same level, since 35 × 18 = 630.
         * For 200 with unit 0, 200 / 18 = 11.11 gives 11.1; 700 with unit 1 gives 630. There is no
         * lower bound.
         */
        fun clampGlucoseToFloat(value: Double, unit: Int): Float {
            val maxMmol = 35f
            val maxMgdl = 630f
            return if (unit == 0) {
                val clamped = BigDecimal.valueOf(value / 18).setScale(1, RoundingMode.HALF_UP).toFloat()
                if (clamped > maxMmol) maxMmol else clamped
            } else {
                val clamped = BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toFloat()
                if (clamped > maxMgdl) maxMgdl else clamped
            }
        }

        /**
         * This and the next four functions forward unchanged to the same-named functions of
         * glucose.
         */
        fun formatGlucose(value: Double) = glucose.formatGlucose(value)

        fun formatGlucoseForUnit(value: Double) = glucose.formatGlucoseForUnit(value)

        fun formatGlucosePadded(value: Double, unit: Int) = glucose.formatGlucosePadded(value, unit)

        fun roundGlucose(value: Double, unit: Int) = glucose.roundGlucose(value, unit)

        fun roundGlucoseForUnit(value: Double) = glucose.roundGlucoseForUnit(value)

        /**
         * Returns the single child of the activity's android.R.id.content container. It throws
         * IllegalStateException when that container is missing, empty or holds more than one
         * child.
         */
        fun getContentRootView(activity: Activity): View {
            val contentView = activity.findViewById(android.R.id.content) as ViewGroup?

            
            if (contentView == null) {
                throw IllegalStateException("Activity has no content view")
            }
            val childCount = contentView.childCount
            if (childCount == 0) {
                throw IllegalStateException("Content view has no children. Provide root view explicitly")
            }
            if (childCount != 1) {
                throw IllegalStateException("More than one child view found in Activity content view")
            }
            var rootView = contentView.getChildAt(0)
            return rootView
        }

        /**
         * Throws IllegalArgumentException without a message when expression is false.
         */
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * With a transform, its result is cast to CharSequence, so a transform returning any other
         * type throws ClassCastException. Without one, a null value appends "null", a Char appends
         * as one character, and anything else uses toString.
         */
        fun appendValue(builder : StringBuilder, value : Any?, transform: Function1<Any?, Any>?) {
            if (transform != null) {
                builder.append(transform.invoke(value) as CharSequence?)
            } else if (value == null || value is CharSequence) {
                builder.append(value as CharSequence?)
            } else if (value is Char) {
                builder.append(value)
            } else {
                builder.append(value.toString())
            }
        }

        /**
         * Maps a primitive Java class to its boxed class, so Int::class, whose java class is the
         * primitive int, gives Integer; non-primitive classes come back unchanged.
         */
        fun getWrapperClass(primitiveClass: KClass<*>): Class<*> {
            val primitiveType = primitiveClass.java
            return if (primitiveType.isPrimitive) {
                when (primitiveType.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "byte" -> java.lang.Byte::class.java
                    "char" -> Character::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> Integer::class.java
                    "long" -> java.lang.Long::class.java
                    "float" -> java.lang.Float::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> java.lang.Void::class.java
                    else -> primitiveType
                }
            } else {
                primitiveType
            }
        }

        /**
         * Returns true only while the last interstitial is still inside its cooldown. It returns
         * false when ads are disabled or none has been shown yet. The limit defaults to 120000 ms;
         * a non-empty remote value replaces it, and one that fails to parse leaves the default.
         * With the last ad shown 50 s ago and the default limit, 50000 < 120000 gives true.
         */
        fun shouldShowInterstitial(context: Context): Boolean {
            if (!AdLoadChecker.isEnabled(context)) {
                return false
            }
            if (lastInterstitialTime == 0L) {
                return false
            }
            var time: Long = 120000
            val remoteLimit: String? = RemoteConfig.getString(AdSettings.interstitialIntervalKey, "${time}")
            val timeStr = if (TextUtils.isEmpty(remoteLimit)) {
                "${time}"
            } else {
                remoteLimit!!
            }
            try {
                time = timeStr.toLong()
            } catch (ignored: Exception) {
            }
            val duration = System.currentTimeMillis() - lastInterstitialTime
            ("" + "Interstitial Ad limit = " + time + ", duration = " + duration)
            if (duration >= time) {
                return false
            }
            ("" + "Interstitial Ad load limit, limit = " + time / 1000 + "s, duration = " + duration / 1000 + "s")
            return true
        }

        /**
         * True only for the language codes ar, iw, fa and ur; the locale's region is not
         * consulted.
         */
        fun isRightToLeftLanguage(context: Context): Boolean {
            val language: String = context.resources.configuration.locale.language.lowercase(Locale.getDefault())
            return "ar" == language || "iw" == language || "fa" == language || "ur" == language
        }

        /**
         * Matches AdActivity itself, then compares the class name with decoded prefixes and
         * suffixes; any match returns true.
         */
        fun isAdActivity(activity: Activity): Boolean {
            if (activity is AdActivity) {
                return true
            }
            val name: String = activity.javaClass.name
            if (name.startsWith(StringDecoder.decode("", ""), false)) {
                return true
            }
            if (name.endsWith(StringDecoder.decode("", ""))) {
                return true
            }
            if (name.endsWith(StringDecoder.decode("", ""))) {
                return true
            }
            if (name.endsWith(StringDecoder.decode("", ""))) {
                return true
            }
            // && binds tighter than ||, so this holds for a name with both the prefix and the
            // first suffix, or for one with the second suffix alone.
            if (name.startsWith(StringDecoder.decode("", ""), false)
                && name.endsWith(StringDecoder.decode("", ""))
                || name.endsWith(StringDecoder.decode("", ""))
            ) {
                return true
            }
            if (name.endsWith(StringDecoder.decode("", ""))) {
                return true
            }
            return false
        }

        fun <T> iteratorOf(vararg array: T): Iterator<T> {
            return array.iterator()
        }

        /**
         * Creates a plain AppHelper on the first call and returns that same object afterwards
         * unless instance is reassigned.
         */
        fun getInstance(): AppHelper? {
            if (instance == null) {
                instance = AppHelper()
            }
            return instance
        }
    }
}
