package config

import adkeys.AdKeys

object AdConfig {
    @JvmStatic
    fun getConfigKey() = AdKeys.getDefaultIntervalKey()

    const val serverKeyA = "chain_native_a"
    const val serverKeyB = "chain_native_b"
    const val altServerKeyA = "chain_native_alt_a"
    const val altServerKeyB = "chain_native_alt_b"
    const val idA = AdKeys.NATIVE_ID
    const val idB = AdKeys.NATIVE_ID
    const val altIdA = AdKeys.NATIVE_ID
    const val altIdB = AdKeys.NATIVE_ID
}
