/*
 * Adds avatar, placeholder, name and sync-status fields to a settings row and renders them through
 * SyncStatusView. syncUserData starts a SyncUserDataJob for the signed-in user.
 */
package app.signin

import android.app.Activity
import android.view.View
import androidx.core.lg.sync.SyncStatus
import app.list.SettingsItem
import app.userdata.UserDataHelper
import com.peppa.widget.setting.view.ContainerView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.setting.MySyncWorker
import kotlinx.coroutines.launch
import R.ScopeHolder
import R.SyncUserDataJob

// The account row of the settings: who is signed in and how the last sync went
class UserSyncInfo(id: Int) : SettingsItem(id) {
    var imageUrl: String? = null
    var placeholderRes = 0
    var displayName: String? = null
    var syncStatus = SyncStatus()

    /**
     * The container's context must be an Activity, or this cast throws; container.host becomes the
     * view's host.
     */
    override fun createView(container: ContainerView): View = SyncStatusView(container.context as Activity, container.host).apply {
        style(container)
        bind(this@UserSyncInfo)
    }

    companion object {
        // Backs up and merges the records and settings of the signed-in user
        @JvmStatic
        fun syncUserData(activity: Activity) {
            // Does nothing while signed out.
            if (!UserDataHelper.isLoggedIn()) return
            val job = SyncUserDataJob(activity.applicationContext, ExceptionReporter(), MySyncWorker())
            // Launched in ScopeHolder.scope with the application context, so the job does not keep
            // the passed activity.
            ScopeHolder.scope.launch { job(this) }
        }
    }
}
