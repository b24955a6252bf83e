/*
 * Day bounds in the device's default time zone: start is local midnight, and end is start plus 24
 * hours minus 1 ms.
 */
package dates

import java.util.Calendar
import java.util.Locale

object DateRanges {
    @JvmStatic
    fun start(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @JvmStatic
    fun end(time: Long): Long = start(time) + 24 * 60 * 60 * 1000L - 1

    /**
     * Compares only the language part, ignoring case, so en matches a default of en-US.
     */
    @JvmStatic
    fun isDefaultLanguage(language: String): Boolean = Locale.getDefault().language.equals(language, ignoreCase = true)
}
