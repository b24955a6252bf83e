// Stand-in for Firebase Analytics: events and user properties go to the log; the app instance id is made on the device.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storedId

class FirebaseAnalytics private constructor(private val context: Context) {
    val appInstanceId: Task<String>
        get() = Tasks.forResult(storedId(context, "app_instance_id"))

    fun logEvent(name: String, params: Bundle?) {
        // Only writes the event to the log; Firebase Analytics would queue it for upload.
        Log.i("FA", "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i("FA", "user property $name=$value")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(context.applicationContext ?: context)
    }
}
