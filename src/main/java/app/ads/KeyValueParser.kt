/*
 * Strips two decoded substrings from the raw text, splits it into entries and each entry into key
 * and value, and collects values per key in first-seen key order.
 */
package app.ads

import app.startup.StringDecoder
import app.userdata.ListUtils

/**
 * Parses a delimited string of key/value pairs into a multimap.
 */
object KeyValueParser {

    fun parseToMap(raw: String): LinkedHashMap<String, MutableList<String>> {
        val noBreaks = raw.replace(StringDecoder.decode("", ""), "")
        val pairSeparator = StringDecoder.decode("", "")
        val entries = noBreaks.replace(StringDecoder.decode("", ""), "").split(pairSeparator)

        val result = LinkedHashMap<String, MutableList<String>>()
        for (entry in entries) {
            val separator = StringDecoder.decode("", "")
            val keyValue = entry.split(separator)
            // Entries without the separator are skipped; text after a second separator is dropped,
            // since only the first two parts are read.
            if (keyValue.size <= 1) continue

            val key = keyValue[0].replace(StringDecoder.decode("", ""), "")
            val value = keyValue[1].replace(StringDecoder.decode("", ""), "")
            // A repeated key appends its value to the existing list, keeping input order.
            if (result[key] == null) {
                result[key] = ListUtils.newArrayList(value)
            } else {
                result[key]!!.add(value)
            }
        }
        return result
    }
}
