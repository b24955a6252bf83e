/*
 * Rate dialog callbacks, each with an empty default, so an implementer overrides only those it
 * needs.
 */
package rating.listener

interface RateListener {
    fun onEvent(category: String?, action: String?, label: String?) {}

    fun onPositive(stars: Int) {}

    fun onNegative(stars: Int) {}

    fun onOpened() {}

    fun onClosed() {}

    fun onError(e: Exception?) {}
}
