package text

object TextFormatter {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("") { it?.toString() ?: "" }

    @JvmStatic
    fun format(first: String?, second: Any?): String = concat(first, second)
}
