/*
 * Saves a record after a dialog answer. A confirmed answer first deletes any stored record with
 * the same record time. Either answer then logs an event and inserts or replaces the record on the
 * IO dispatcher, and finally finishes the activity on the main thread with code 3.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.FbEventHelper
import app.targetrange.DialogResultListener

class SaveConfirmListener(
    private val activity: EditRecordActivity,
    private val record: UserRecord
) : DialogResultListener {
    override fun onDialogResult(confirmed: Boolean) {
        // Unlike the delete listener, this coroutine runs for both answers; the answer only
        // decides whether the old record is removed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if (confirmed) {
                Dao.deleteRecordByTime(record.recordTime)
            }
            FbEventHelper.logMainShown(activity.applicationContext)
            Dao.insertOrReplaceRecord(record)
            withContext(Dispatchers.Main) {
                EditRecordActivity.saveAndFinish(activity, 3)
            }
        }
    }
}
