// Stand-in for Firebase's FirebaseApp: holds the application context that the other Firebase stand-ins work in.
package com.google.firebase

import android.content.Context
import java.util.UUID

/** An id made once on this device and kept in the app's preferences under [name]. */
internal fun storedId(context: Context, name: String): String {
    val prefs = context.getSharedPreferences("com.google.firebase.ids", Context.MODE_PRIVATE)
    return prefs.getString(name, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(name, it).apply() }
}

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var app: FirebaseApp? = null

        private fun currentApplication() = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: Exception) {
            null
        }

        /** The app of this process; it is not there before [initializeApp] ran in it. */
        @JvmStatic
        fun getInstance(): FirebaseApp {
            val current = currentApplication()
            return app?.takeIf { current == null || it.applicationContext === current }
                ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
        }

        /**
         * Each call makes a new app and replaces the old one, where Firebase returns the existing
         * default app and reads its options from resources.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = FirebaseApp(context.applicationContext ?: context).also { app = it }
    }
}
