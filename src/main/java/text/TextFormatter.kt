/*
 * Joins values with no separator and treats nulls as empty, so concat("a", null, 1) gives "a1".
 */
package text

object TextFormatter {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("") { it?.toString() ?: "" }
}
