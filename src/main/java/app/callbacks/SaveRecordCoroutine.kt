/*
 * Validates and stores the record edited in EditRecordActivity. The class wraps the suspend
 * function as a suspend lambda so it can be launched in a coroutine scope. For new entries the
 * function also counts saves and decides whether rating stays enabled. It reads the entered value
 * and the picked date and builds a new UserRecord. It then either writes that record and finishes
 * the activity, or hands a conflicting record to the save dialog on the main thread.
 */
package app.callbacks

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.LanguageManager
import app.rate.RateDialogHelper
import app.util2.AppHelper
import analytics.FbEventHelper

class SaveRecordCoroutine(val activity: EditRecordActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveRecordCoroutine(activity)
}

suspend fun saveRecordCoroutine(activity: EditRecordActivity) {
    val fromExtras = activity.fromExtras

    // Only saves not opened from extras advance the count. For example, the third such save gives
    // a count of 3, so shouldRate is true and rating is not disabled. The fourth save gives 4 and
    // disables it.
    if (!fromExtras) {
        val editRecordCount = LanguageManager.getRecordCount() + 1
        LanguageManager.setRecordCount(editRecordCount)

        // The rate prompt is offered only on these save counts
        val shouldRate = editRecordCount == 1 || editRecordCount == 3 || editRecordCount == 5 || editRecordCount == 10
        RateDialogHelper.rateDismissed = shouldRate

        LanguageManager.setRateDisabled(!shouldRate)
    }

    val userRecord = activity.record!!
    userRecord.bloodSugar = AppHelper.roundGlucoseForUnit(
        activity.binding.etBloodSugar.text.toString().toDouble()
    )

    val recordToSave = UserRecord(
        activity.binding.datePicker.currentPickedDate,
        activity.record!!.bloodSugar,
        activity.record!!.condition
    )

    recordToSave.temp1Text = activity.selectedItemsJson
    // Records opened from extras keep their existing insert-time id; new records leave it unset
    // here.
    if (fromExtras) {
        recordToSave.idByInsertTime = activity.record!!.idByInsertTime
    }

    // A new record with no matching stored record is inserted. A new record that matches, or an
    // edited record whose id is already stored, goes to the dialog. An edited record whose id is
    // not found is inserted.
    if (fromExtras || !Dao.hasSingleRecord(recordToSave)) {
        if (!(fromExtras && Dao.hasSingleRecordById(recordToSave))) {
            Dao.insertOrReplaceRecord(recordToSave)
            FbEventHelper.logMainShown(activity.applicationContext)
            withContext(Dispatchers.Main) {
                EditRecordActivity.saveAndFinish(activity, 3)
            }
        } else {
            withContext(Dispatchers.Main) {
                EditRecordActivity.showSaveRecordDialog(activity, recordToSave)
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            EditRecordActivity.showSaveRecordDialog(activity, recordToSave)
        }
    }
}
