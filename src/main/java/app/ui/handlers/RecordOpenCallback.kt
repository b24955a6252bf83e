/*
 * The deferred path only stores pendingRecord. Opening the record later is up to whatever reads
 * that field.
 */
package app.ui.handlers

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.HistoryListAdapter
import com.bloodsugar.database.local.UserRecord

/**
 * After the rate prompt that guards a tapped record: when the prompt sent the user on (true), the record
 * is opened once the list's screen comes back; otherwise it is opened at once.
 */
class RecordOpenCallback(
    @JvmField val kind: Int,
    @JvmField val adapter: HistoryListAdapter,
    @JvmField val record: UserRecord
) : (Boolean) -> Unit {

    override fun invoke(deferred: Boolean) {
        if (deferred) {
            adapter.pendingRecord = Pair(true, record)
        } else {
            // Starts the editor straight from the adapter's activity.
            EditRecordActivity.start(adapter.activity, record)
        }
    }
}
