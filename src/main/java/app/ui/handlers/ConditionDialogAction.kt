/*
 * Two actions share one function object, chosen by mode. Mode 0 reads payload as a
 * HistoryListAdapter and source as a UserRecord, and hands them to the rate-mode check inside a
 * RecordOpenCallback. Any other mode passes the ConditionSelectAdapter's selected condition to
 * payload, called as a function, and then dismisses the shared condition dialog.
 */
package app.ui.handlers

import app.rate.RateDialogHelper
import app.targetrange.ConditionDialogFactory
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import com.bloodsugar.database.local.UserRecord

class ConditionDialogAction(
    @JvmField val mode: Int,
    @JvmField val payload: Any?,
    @JvmField val source: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val adapter = payload as HistoryListAdapter
                // The callback is built with mode 1 and carries the adapter and the record, so the
                // rate check can go on to open that record.
                RateDialogHelper.checkRateMode(
                    adapter.activity,
                    RecordOpenCallback(1, adapter, source as UserRecord)
                )
                return kotlin.Unit
            }
            else -> {
                // Every nonzero mode takes this branch. The casts throw ClassCastException if
                // payload or source has another type.
                val type = (source as ConditionSelectAdapter).selectedCondition
                (payload as (Any?) -> Any?)(type)
                // Dismissal happens only after the callback has received the selection. If dismiss
                // throws, the exception is printed and the field is not cleared.
                try {
                    ConditionDialogFactory.dialog?.dismiss()
                    ConditionDialogFactory.dialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return kotlin.Unit
            }
        }
    }
}
