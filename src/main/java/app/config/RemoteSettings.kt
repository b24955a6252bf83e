/*
 * Values.read looks up a remote-config string by key, passing an empty string as the default.
 */
package app.config

import android.content.Context
import app.util2.RemoteConfig

object RemoteSettings {
    class Values {
        fun read(context: Context?, key: String): String = RemoteConfig.getString(key, "")
    }
}
