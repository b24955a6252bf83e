/*
 * Process-wide interstitial flag, false until set, one value for the app.
 */
package adloader

object InterstitialAdLoader {
    @JvmStatic
    var isPremium = false
}
