package text

object TextFormatter {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("") { it?.toString() ?: "" }

    @JvmStatic
    fun concat(first: String?, second: Any?): String = join(first, second)

    @JvmStatic
    fun format(first: String?, second: Any?): String = join(first, second)

    @JvmStatic
    fun combine(first: String?, second: Any?): String = join(first, second)
}
