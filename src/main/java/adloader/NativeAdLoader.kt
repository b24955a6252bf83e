/*
 * Process-wide native ad flag, false until set, one value per process.
 */
package adloader

object NativeAdLoader {
    @JvmStatic
    var isPremium = false
}
