/*
 * Handler answers each key with its remote-config string, using an empty default.
 */
package app.splash

import app.util2.RemoteConfig

// The splash screen's host calls: a setting asked for by name
interface SplashHostApi {
    fun handle(key: String): String

    object Handler : SplashHostApi {
        override fun handle(key: String) = RemoteConfig.getString(key, "")
    }
}
