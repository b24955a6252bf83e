/*
 * Small checks on install data: a blank source is invalid, while hasText accepts whitespace.
 */
package common

// Install-referrer checks: 0 organic, 1 Google Ads click, 2 another campaign
object InstallSource {
    @JvmStatic
    fun toSourceType(referrer: String?): Int = when {
        // organic wins when both markers appear; null or empty also counts as organic.
        referrer.isNullOrEmpty() || referrer.contains("organic") -> 0
        referrer.contains("gclid") -> 1
        else -> 2
    }

    @JvmStatic
    fun isValidSource(source: String?): Boolean = !source.isNullOrBlank()

    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrEmpty()
}
