/*
 * Ad keys: four native server keys, all falling back to AdKeys.NATIVE_ID, plus an interval key
 * taken from AdKeys.
 */
package config

import adkeys.AdKeys

object AdConfig {
    @JvmStatic
    fun getConfigKey() = AdKeys.getDefaultIntervalKey()

    const val metaServerKey = "chain_native_a"
    const val euServerKey = "chain_native_b"
    const val metaAltServerKey = "chain_native_alt_a"
    const val euAltServerKey = "chain_native_alt_b"
    const val metaDefaultId = AdKeys.NATIVE_ID
    const val euDefaultId = AdKeys.NATIVE_ID
    const val metaAltDefaultId = AdKeys.NATIVE_ID
    const val euAltDefaultId = AdKeys.NATIVE_ID
}
