/*
 * Deletes the activity's current record once the user confirms a dialog. The database call runs on
 * the IO dispatcher, then control returns to the main thread to finish the activity with code 3. A
 * declined dialog does nothing.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.bloodsugar.database.local.Dao
import app.targetrange.DialogResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteConfirmListener(private val activity: EditRecordActivity) : DialogResultListener {
    override fun onDialogResult(confirmed: Boolean) {
        if (confirmed) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // The !! throws if the activity's record is null when the user confirms.
                Dao.deleteSingleRecord(activity.record!!)
                withContext(Dispatchers.Main) {
                    EditRecordActivity.saveAndFinish(activity, 3)
                }
            }
        }
    }
}
