package app.callbacks

import app.bridge.TrackerFragment
import app.history.HistoryFragment
import app.signin.AccountBottomSheetDialog
import app.signin.GoogleSignOutListener
import app.targetrange.ConditionDialogFactory
import app.targetrange.DialogBuilder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import com.inmobi.media.c6_2
import com.inmobi.media.l1_2

/**
 * Single-argument callback; [kind] selects which body runs against [target].
 */
class ViewBinderLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                KnowledgeDetailActivity.handleExit(target as KnowledgeDetailActivity, 1)
                Unit
            }
            1 -> l1_2.a(target as l1_2, p1 as c6_2)
            2 -> {
                val p1Bool = p1 as Boolean
                val fragment = target as TrackerFragment
                if (!p1Bool) {
                    fragment.openEditRecord()
                } else {
                    fragment.hasRecordToEmail = true
                }
                Unit
            }
            3 -> {
                val binder = target as HistoryFragment
                if (!binder.isAdded()) return Unit
                val dialog = ConditionDialogFactory.create(
                    binder.requireContext(),
                    binder.currentCondition,
                    LayoutClickHandler(binder, 4)
                )
                dialog?.show()
                Unit
            }
            else -> {
                val dialog = target as AccountBottomSheetDialog
                dialog.dismiss()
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
