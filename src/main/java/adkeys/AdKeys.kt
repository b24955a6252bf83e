/*
 * Pairs each ad placement's server key with the unit used when the server gives none; the A and B
 * variants let a caller pick between two configurations.
 */
package adkeys

// Bundled ad unit ids (the SDK's sample units); the remote config object named by getDefaultIntervalKey() overrides them per key
object AdKeys {
    /**
     * The four shared units that the placement constants below reuse, so placements of one format
     * fall back to the same id.
     */
    const val NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"
    const val BANNER_ID = "ca-app-pub-3940256099942544/6300978111"
    const val INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712"
    const val APP_OPEN_ID = "ca-app-pub-3940256099942544/9257395921"

    @JvmStatic
    fun getDefaultIntervalKey() = "ad_unit_ids"

    const val articleBannerKey = "native"
    const val articleBannerUnit = BANNER_ID
    const val languageNativeKey = "banner"
    const val languageNativeUnit = NATIVE_ID
    const val historyBannerKey = "history_banner"
    const val historyBannerUnit = BANNER_ID
    const val interstitialKey = "interstitial"
    const val interstitialUnit = INTERSTITIAL_ID
    const val resumeKey = "resume_interstitial"
    const val resumeUnit = INTERSTITIAL_ID
    const val articleNativeKey = "article_native"
    const val articleNativeUnit = NATIVE_ID
    /**
     * GoogleAdChain uses the A pair when its useAlternate flag is set and the B pair otherwise.
     */
    const val settingsKeyA = "settings_native_a"
    const val settingsKeyB = "settings_native_b"
    const val settingsUnitA = NATIVE_ID
    const val settingsUnitB = NATIVE_ID
    const val appOpenKeyA = "app_open_a"
    const val appOpenKeyB = "app_open_b"
    const val appOpenUnitA = APP_OPEN_ID
    const val appOpenUnitB = APP_OPEN_ID
}
