package app.callbacks

import app.bridge.SettingsFragment
import app.signin.AccountBottomSheetDialog
import app.signin.SyncStatusView
import app.ui.ClickListener
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

// The account section: signed out, the Google sign-in of the account row; signed in, the account sheet
class AccountRowClickListener(private val fragment: SettingsFragment, private val kind: Int) : ClickListener {
    override fun onClick() {
        if (!fragment.isAdded) return
        if (UserDataHelper.isLoggedIn()) {
            AccountBottomSheetDialog(fragment.requireActivity()).show()
        } else {
            fragment.getBinding()?.containerView?.findViewById<SyncStatusView>(R.id.listView9)?.login()
        }
    }
}
