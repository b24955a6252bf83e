/*
 * Appends the parts to the builder, with nulls as nothing, and returns all of its text.
 */
package common

object TextJoiner {
    @JvmStatic
    fun join(builder: StringBuilder, vararg parts: Any?): String {
        for (part in parts) builder.append(part ?: "")
        return builder.toString()
    }
}
