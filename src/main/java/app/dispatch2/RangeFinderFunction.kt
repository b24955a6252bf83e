/*
 * Acts as a two-argument callback. Operation 0 forwards to Wa.a; any other operation finds the
 * next occurrence of any character from the stored array.
 */
package app.dispatch2

import com.inmobi.media.Wa

class RangeFinderFunction(private val target: Any?, private val operation: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        if (operation == 0) {
            return Wa.a(target as Wa?, first as String?, second as Map<String, String>?)
        }

        val input = first as CharSequence
        val startIndex = second as Int
        // Searches case-sensitively from startIndex. For example, chars [',', ';'] in "a;b" from 0
        // give index 1, returned as Pair(1, 1). If no match remains, the result is null.
        val index = input.indexOfAny(target as CharArray, startIndex, false)
        if (index < 0) return null
        return Pair(index, 1)
    }
}
