/*
 * Reads the default locale's country once, on first access, and keeps that value.
 */
package app.network

import java.util.Locale

object DeviceRegion {
    // The user's region, taken from the device's country
    val region: Lazy<String> = lazy { Locale.getDefault().country }
}
