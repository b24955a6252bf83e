/*
 * Asks before deleting a record and shows nothing for a null record. The answer goes to
 * DeleteConfirmListener first; onDeleted runs only when the user confirmed.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import app.callbacks.DeleteConfirmListener
import app.targetrange.DialogBuilder
import app.targetrange.DialogResultListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.UserRecord

object DeleteDialog {
    @JvmStatic
    fun confirm(activity: EditRecordActivity, record: UserRecord?, onDeleted: () -> Unit) {
        if (record == null) return
        activity.hideKeyboard(true)
        val delete = DeleteConfirmListener(activity)
        DialogBuilder.build(activity, object : DialogResultListener {
            override fun onDialogResult(result: Boolean) {
                // The caller's callback runs only after the deletion listener has handled the same
                // result.
                delete.onDialogResult(result)
                if (result) onDeleted()
            }
        }, null, R.string.Delete_Record_Confirm_Message, null, R.string.Delete, R.string.Cancel, 20)?.show()
    }
}
