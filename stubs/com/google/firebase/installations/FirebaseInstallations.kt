// Stand-in for Firebase Installations: the installation id is made on the device and kept.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.storedId

class FirebaseInstallations private constructor(private val app: FirebaseApp) {
    val id: Task<String>
        get() = Tasks.forResult(storedId(app.applicationContext, "installation_id"))

    companion object {
        // Makes a new object on every call; Firebase gives one instance per app.
        @JvmStatic
        fun getInstance() = FirebaseInstallations(FirebaseApp.getInstance())
    }
}
