// Stand-in for Play services' GoogleApiAvailability: Play services count as available when their package is installed.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailability private constructor() : GoogleApiAvailabilityLight() {
    /**
     * Ignores minApkVersion, so any installed version counts, whereas Play services also checks
     * the version.
     */
    override fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        ConnectionResult.SUCCESS
    } catch (e: PackageManager.NameNotFoundException) {
        ConnectionResult.SERVICE_MISSING
    }

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
