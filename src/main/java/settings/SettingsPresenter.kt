/*
 * A mixin for the settings screen: the implementer supplies the activity, and handleClear builds
 * on it.
 */
package settings

import androidx.fragment.app.FragmentActivity
import app.targetrange.DialogBuilder
import app.targetrange.DialogResultListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.Dao

/** The settings screen's actions that the menu hands on. */
interface SettingsPresenter {
    fun requireActivity(): FragmentActivity

    /** Asks first, then deletes every record. */
    fun handleClear() {
        val activity = requireActivity()
        // If DialogBuilder.build returns null, no dialog shows and nothing is deleted.
        DialogBuilder.build(activity, object : DialogResultListener {
            override fun onDialogResult(result: Boolean) {
                // Only a positive answer deletes, so cancelling leaves every record in place.
                if (!result) return
                Dao.deleteAll()
            }
        }, titleResId = R.string.delete_tip_title, messageResId = R.string.clear_data_message, positiveResId = R.string.Delete, negativeResId = R.string.Cancel)?.show()
    }
}
