/*
 * Resets one condition's range to its default values when the dialog result is confirmed. It reads
 * the condition's default JSON array, formats each entry and stores the strings in the shared
 * holders. It then copies them into the inputs and labels and reruns the range check, so the
 * tints, save button and tv_error view match the reset values.
 */
package app.targetrange

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import model.ConditionType
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import kotlin.jvm.internal.Ref
import org.json.JSONArray

internal class RangeLoadCallback(val conditionType: ConditionType, val rootView: View?, val lowInput: AppCompatEditText?, val targetInput: AppCompatEditText?, val highInput: AppCompatEditText?, val lowLabel: AppCompatTextView?, val targetLabel: AppCompatTextView?, val highLabel: AppCompatTextView?, val activity: EditTargetRangeActivity, val lowRef: Ref.ObjectRef<String?>, val targetRef: Ref.ObjectRef<String?>, val highRef: Ref.ObjectRef<String?>) : DialogResultListener {
    /**
     * An unconfirmed result leaves the holders and views untouched.
     */
    override fun onDialogResult(confirmed: Boolean) {
        if (confirmed) {
            // Entries are read by position as low, target and high; optDouble yields NaN for a
            // missing or non-numeric entry.
            val array = JSONArray(conditionType.defaultRangeJson())
            lowRef.element = AppHelper.formatGlucose(array.optDouble(0))
             targetRef.element = AppHelper.formatGlucose(array.optDouble(1))
             highRef.element = AppHelper.formatGlucose(array.optDouble(2))
            lowInput?.setText(lowRef.element)
            lowLabel?.text = lowRef.element
            targetInput?.setText(targetRef.element)
            targetLabel?.text = targetRef.element
            highLabel?.text = highRef.element
            highInput?.setText(highRef.element)
            // Runs after the views are updated and passes the same default strings, so the default
            // comparison inside applyRangeState sees matching values.
            TargetRangeUtils.applyRangeState(
                activity,
                rootView,
                lowRef.element,
                targetRef.element,
                highRef.element,
                conditionType
            )
        }
    }
}
