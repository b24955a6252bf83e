package app.common

import android.view.View
import app.targetrange.ConditionDialogFactory

/** Closes the condition dialog (its cross and its close area). */
class ConditionDialogCloseAction(val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            ConditionDialogFactory.dialog?.dismiss()
            ConditionDialogFactory.dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
