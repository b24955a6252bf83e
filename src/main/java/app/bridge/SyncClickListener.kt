package app.bridge

import app.callbacks.AccountRowClickListener
import app.signin.UserSyncInfo
import app.ui.ClickListener
import app.userdata.UserDataHelper

// The sign-in and sync row: signed in, syncs now; signed out, signs in as the account section does
class SyncClickListener(private val fragment: SettingsFragment, private val kind: Int) : ClickListener {
    override fun onClick() {
        if (!fragment.isAdded) return
        if (UserDataHelper.isLoggedIn()) {
            UserSyncInfo.syncUserData(fragment.requireActivity())
        } else {
            AccountRowClickListener(fragment, 1).onClick()
        }
    }
}
