/*
 * Opens the bottom-sheet dialog that edits one condition's low, target and high glucose limits.
 * The stored mg/dL range comes from the condition, is formatted for the current unit, and fills
 * both the three inputs and their labels. Each value sits in a mutable holder shared by the three
 * input listeners and the reset action, so a change made through one is seen by the others. The
 * save action reads the inputs themselves and then calls onSaved. TargetRangeUtils.activeDialog
 * tracks the open dialog, so a new call closes the previous one first.
 */
package dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.targetrange.RangeDialogAction
import app.targetrange.RangeSaveAction
import app.targetrange.LowValueListener
import app.targetrange.TargetValueListener
import app.targetrange.HighValueListener
import app.targetrange.TargetRangeUtils
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import kotlin.jvm.internal.Ref
import model.ConditionType
import org.json.JSONArray
import views.singleClick

object ConditionDialog {
    @JvmStatic
    fun showConditionRangeDialog(activity: EditTargetRangeActivity, condition: ConditionType, onSaved: () -> Unit) {
        // Closing the tracked dialog first means this method keeps at most one range dialog on
        // screen.
        TargetRangeUtils.activeDialog?.dismiss()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_target_range, null)
        val dialog = Dialog(activity, R.style.BottomSheetDialogTheme)
        dialog.setContentView(view)
        // The window goes to each input setup and to the save action; a Dialog creates its window
        // when it is constructed.
        val window = dialog.window!!
        val lowInput = view.findViewById<AppCompatEditText>(R.id.input_low)
        val targetInput = view.findViewById<AppCompatEditText>(R.id.input_target)
        val highInput = view.findViewById<AppCompatEditText>(R.id.input_high)
        val lowLabel = view.findViewById<AppCompatTextView>(R.id.low)
        val targetLabel = view.findViewById<AppCompatTextView>(R.id.target)
        val highLabel = view.findViewById<AppCompatTextView>(R.id.high)
        val range = JSONArray(condition.ranges())
        // Indices 0, 1 and 2 are low, target and high; for example [70,100,140] shown in mmol/L
        // reads 3.9, 5.6 and 7.8.
        val low = Ref.ObjectRef<String?>().apply { element = AppHelper.formatGlucose(range.optDouble(0)) }
        val target = Ref.ObjectRef<String?>().apply { element = AppHelper.formatGlucose(range.optDouble(1)) }
        val high = Ref.ObjectRef<String?>().apply { element = AppHelper.formatGlucose(range.optDouble(2)) }
        lowInput.setText(low.element)
        targetInput.setText(target.element)
        highInput.setText(high.element)
        lowLabel.text = low.element
        targetLabel.text = target.element
        highLabel.text = high.element
        // Each listener gets its own holder and label plus the other two holders, so it can weigh
        // its value against the rest.
        TargetRangeUtils.setupRangeInput(activity, view, lowInput, low.element, window,
            LowValueListener(low, lowLabel, activity, view, target, high, condition))
        TargetRangeUtils.setupRangeInput(activity, view, targetInput, target.element, window,
            TargetValueListener(target, targetLabel, activity, view, low, high, condition))
        TargetRangeUtils.setupRangeInput(activity, view, highInput, high.element, window,
            HighValueListener(high, highLabel, activity, view, low, target, condition))
        // Runs once all three inputs are set up, using the starting values.
        TargetRangeUtils.applyRangeState(activity, view, low.element, target.element, high.element, condition)
        val reset = RangeDialogAction(condition, view, lowInput, targetInput, highInput, lowLabel, targetLabel,
            highLabel, activity, low, target, high)
        // The reset action gets the same holders, inputs and labels, so it can put values back
        // into all of them.
        view.findViewById<AppCompatTextView>(R.id.tv_error).singleClick { reset(it) }
        val save = RangeSaveAction(lowInput, targetInput, highInput, activity, view, condition, window, lowLabel,
            targetLabel, highLabel, onSaved)
        view.findViewById<AppCompatButton>(R.id.save).singleClick { save(it) }
        // Recorded before show so that a later call can dismiss this dialog.
        TargetRangeUtils.activeDialog = dialog
        dialog.show()
    }
}
