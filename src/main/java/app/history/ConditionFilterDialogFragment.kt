/*
 * Builds its dialog through ConditionDialogFactory from all records loaded by Dao. Picking a
 * condition saves it as the condition filter, sets the activity's result to OK and refreshes a
 * HistoryFragment parent. If the factory returns null, the plain DialogFragment dialog is used.
 */
package app.history

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.prefs.Prefs
import app.targetrange.ConditionDialogFactory
import com.bloodsugar.database.local.Dao

class ConditionFilterDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ConditionDialogFactory.showConditionDialog(requireActivity(), Dao.loadAllData(false)) { type ->
            Prefs.setConditionFilter(type as Int)
            requireActivity().setResult(Activity.RESULT_OK)
            (parentFragment as? HistoryFragment)?.initView()
        } ?: super.onCreateDialog(savedInstanceState)

    companion object {
        // Every read builds a new fragment.
        val instance: ConditionFilterDialogFragment
            get() = ConditionFilterDialogFragment()
    }
}
