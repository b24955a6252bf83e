package app.dispatch2

import com.inmobi.media.Wa

class RangeFinderFunction(private val targetChars: Any?, private val operation: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(param0: Any?, param1: Any?): Any? {
        if (operation == 0) {
            return Wa.a(targetChars as Wa?, param0 as String?, param1 as Map<String, String>?)
        }

        val input = param0 as CharSequence
        val startIndex = param1 as Int
        val index = input.indexOfAny(targetChars as CharArray, startIndex, false)
        if (index < 0) return null
        return Pair(index, 1)
    }
}
