/*
 * Handles clicks in two modes, chosen by kind. Kind 0 opens the condition dialog for a
 * TrackerFragment, using the payload's user records and a SettingsCallback of kind 1. Any other
 * kind marks a ConditionType as selected in a ConditionSelectAdapter.
 */
package app.bridge

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import model.ConditionType
import app.targetrange.ConditionDialogFactory
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter
import com.bloodsugar.database.local.UserRecord

class ConditionPickerCallback(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                view as View
                val fragment = target as TrackerFragment
                // The isAdded guard keeps requireActivity from throwing when the fragment is
                // detached before the click arrives.
                if (fragment.isAdded) {
                    val activity = fragment.requireActivity()
                    val callback = SettingsCallback(fragment, 1)
                    val dialog =
                        ConditionDialogFactory.showConditionDialog(activity, payload as List<UserRecord>, callback)
                    dialog?.show()
                }
            }

            else -> {
                view as View
                // The ordinal becomes the selection, so reordering ConditionType entries changes
                // which row is highlighted.
                val typeIndex =
                    ((payload as Pair<*, *>).first as ConditionType).ordinal
                val adapter = target as ConditionSelectAdapter
                adapter.selectedCondition = typeIndex
                adapter.notifyDataSetChanged()
            }
        }
    }
}
