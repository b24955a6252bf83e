package app.callbacks

import androidx.lifecycle.lifecycleScope
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.bloodsugar.database.local.Dao
import targetrange.ConfirmCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteConfirmListener(private val activity: EditRecordActivity) : ConfirmCallback {
    override fun onConfirm(confirmed: Boolean) {
        if (confirmed) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                Dao.deleteSingleRecord(activity.userRecord!!)
                withContext(Dispatchers.Main) {
                    EditRecordActivity.saveAndFinish(activity, 3)
                }
            }
        }
    }
}
