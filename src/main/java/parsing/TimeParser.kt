/*
 * Parses "yyyy MM-dd HH:mm" text to epoch milliseconds; text that does not match throws
 * ParseException.
 */
package parsing

import java.text.SimpleDateFormat
import locales.Locales

object TimeParser {
    private const val PATTERN = "yyyy MM-dd HH:mm"

    @JvmStatic
    fun toMillis(text: String): Long = SimpleDateFormat(PATTERN, Locales.DATE).parse(text)!!.time
}
