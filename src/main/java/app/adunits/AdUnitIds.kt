package app.adunits

import adkeys.AdKeys

object AdUnitIds {
    @JvmStatic
    fun unitIdsKey() = AdKeys.getDefaultIntervalKey()

    const val fullServerKey = "guide_full_native"
    const val fullDefaultId = AdKeys.NATIVE_ID
    const val nativeServerKey = "open_native"
    const val nativeDefaultId = AdKeys.NATIVE_ID
}
