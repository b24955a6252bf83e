package helpers

import java.text.SimpleDateFormat
import java.util.Locale

object Preconditions2 {
    /** The time of a "yyyy-MM-dd HH:mm" date, or now when [date] is no such date. */
    fun toTimestamp(date: String): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date)!!.time }.getOrElse { System.currentTimeMillis() }
}
