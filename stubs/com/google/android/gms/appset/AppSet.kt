// Stand-in for Play services' app set id: an id made once for this app on the device and kept.
package com.google.android.gms.appset

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storedId

class AppSetIdInfo(val id: String, val scope: Int) {
    companion object {
        const val SCOPE_APP = 1
    }
}

class AppSetIdClient internal constructor(private val context: Context) {
    /**
     * The task is already complete when returned, unlike Play services, which answers later.
     */
    val appSetIdInfo: Task<AppSetIdInfo>
        get() = Tasks.forResult(AppSetIdInfo(storedId(context, "app_set_id"), AppSetIdInfo.SCOPE_APP))
}

object AppSet {
    @JvmStatic
    fun getClient(context: Context) = AppSetIdClient(context.applicationContext ?: context)
}
