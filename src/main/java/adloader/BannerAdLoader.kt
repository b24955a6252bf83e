/*
 * Process-wide banner flag, false until set and shared by all callers.
 */
package adloader

object BannerAdLoader {
    @JvmStatic
    var isPremium = false
}
