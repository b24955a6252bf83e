/*
 * Returns the first matching index, or -1 when the value is absent.
 */
package arrays

object Lookup {
    @JvmStatic
    fun indexOf(values: Array<String>, value: String): Int = values.indexOf(value)
}
