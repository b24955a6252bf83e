/*
 * Runs one of four callback bodies, chosen by the kind fixed at construction. Kind 0 closes the
 * detail screen, and kind 2 opens or defers the record editor. Kind 3 shows a condition dialog
 * over all stored data. Any other kind, kind 1 included, dismisses the account sheet and asks for
 * delete confirmation.
 */
package app.callbacks

import app.bridge.TrackerFragment
import app.history.HistoryFragment
import app.signin.AccountBottomSheetDialog
import app.signin.GoogleSignOutListener
import app.targetrange.ConditionDialogFactory
import app.targetrange.DialogBuilder
import com.bloodsugar.database.local.Dao
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity

/**
 * Single-argument callback; [kind] selects which body runs against [target].
 */
class ViewBinderLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as KnowledgeDetailActivity).onBackPressed()
                Unit
            }
            2 -> {
                val rateRequested = value as Boolean
                val fragment = target as TrackerFragment
                // false opens the editor at once; true only sets pendingOpenEditor and opens
                // nothing here.
                if (!rateRequested) {
                    fragment.openEditRecord()
                } else {
                    fragment.pendingOpenEditor = true
                }
                Unit
            }
            3 -> {
                val fragment = target as HistoryFragment
                // A fragment not attached to an activity returns early, because requireActivity
                // would throw.
                if (!fragment.isAdded()) return Unit
                // Dao.loadAllData(false) runs on the calling thread before the dialog is built.
                // The dialog's callback forwards its value to a LayoutClickHandler of kind 4 bound
                // to this fragment.
                val dialog = ConditionDialogFactory.showConditionDialog(
                    fragment.requireActivity(),
                    Dao.loadAllData(false),
                    { LayoutClickHandler(fragment, 4)(it) }
                )
                // showConditionDialog may return null, in which case nothing is shown.
                dialog?.show()
                Unit
            }
            else -> {
                val dialog = target as AccountBottomSheetDialog
                dialog.dismiss()
                // The listener is built from the sheet that was just dismissed. It is passed to
                // DialogBuilder.create with the delete title, the confirmation text and the OK
                // label, and 20 is passed through unchanged.
                val onDone = GoogleSignOutListener(dialog)
                val handle = DialogBuilder.create(
                    dialog.activity,
                    onDone,
                    null,
                    R.string.delete_tip_title,
                    null,
                    R.string.confirm_delete_data_desc,
                    R.string.common_ok,
                    20
                )
                handle?.show()
                Unit
            }
        }
    }
}
