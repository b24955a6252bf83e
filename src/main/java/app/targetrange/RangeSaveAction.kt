/*
 * Handles the save button of the range editor. It parses the three fields, checks their order and
 * each value's bounds through TargetRangeUtils, and copies the field text into the labels. When
 * every check passes, it stores the rounded values as a JSON array in the settings slot for the
 * condition. It then calls onSaved, dismisses and clears the shared activeDialog, and sets
 * rangeSaved.
 */
package app.targetrange

import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import model.ConditionType
import app.settings.GlucoseRangeSettings
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import org.json.JSONArray

internal class RangeSaveAction(val lowInput: AppCompatEditText?, val targetInput: AppCompatEditText?, val highInput: AppCompatEditText?, val activity: EditTargetRangeActivity, val rootView: View?, val conditionType: ConditionType, val window: Window?, val lowLabel: AppCompatTextView?, val targetLabel: AppCompatTextView?, val highLabel: AppCompatTextView?, val onSaved: () -> Unit) : Function1<AppCompatButton,Unit> {
    override fun invoke(button: AppCompatButton) {
                // A blank or non-numeric field counts as 0.0, and every check and the stored value
                // use the unit-rounded form of these numbers.
                val lowVal = lowInput?.text?.toString()?.let { it.toDoubleOrNull() } ?: 0.0
                val targetVal = targetInput?.text?.toString()?.let { it.toDoubleOrNull() } ?: 0.0
                val highVal = highInput?.text?.toString()?.let { it.toDoubleOrNull() } ?: 0.0
                // Returns true when the order is wrong; as a side effect it also refreshes the
                // tints, the save-button state and the tv_error view.
                val isInvalid = TargetRangeUtils.applyRangeState(activity,rootView, AppHelper.roundGlucoseForUnit(lowVal).toString(),
                    AppHelper.roundGlucoseForUnit(targetVal).toString(),
                    AppHelper.roundGlucoseForUnit(highVal).toString(),conditionType)
                // The && chain short-circuits: if the order check fails, no field is corrected.
                // Otherwise low, target and high are validated in turn, and the first field that
                // needs replacing stops the rest. The values parsed above are not re-read after a
                // replacement.
                val isValid = !isInvalid && !TargetRangeUtils.validateRangeInput(
                    activity, rootView,
                    lowInput, AppHelper.roundGlucoseForUnit(lowVal).toString(),window
                ) && !TargetRangeUtils.validateRangeInput(
                    activity, rootView,
                    targetInput,
                    AppHelper.roundGlucoseForUnit(targetVal).toString(),window
                ) && !TargetRangeUtils.validateRangeInput(
                    activity, rootView,
                    highInput, AppHelper.roundGlucoseForUnit(highVal).toString(),window
                )
                // Labels copy the field text after validation, so they show any replacement that
                // validateRangeInput wrote.
                lowLabel?.text = lowInput?.text?.toString()
                targetLabel?.text = targetInput?.text?.toString()
                highLabel?.text = highInput?.text?.toString()
                if (isValid) {
                    // Entries are stored as strings of the rounded values in low, target, high
                    // order, the same order in which defaultRangeJson is read.
                    val jsonArray = JSONArray().apply {
                        put(AppHelper.roundGlucoseForUnit(lowVal).toString())
                        put(AppHelper.roundGlucoseForUnit(targetVal).toString())
                        put(AppHelper.roundGlucoseForUnit(highVal).toString())
                    }
                    val outValue = jsonArray.toString()
                    // ALL and DEFAULT both write the default slot; every other condition has its
                    // own slot.
                    when (conditionType) {
                        ConditionType.ALL -> GlucoseRangeSettings.default = outValue
                        ConditionType.DEFAULT -> GlucoseRangeSettings.default = outValue
                        ConditionType.FASTING -> GlucoseRangeSettings.fasting = outValue
                        ConditionType.BEFORE_MEAL -> GlucoseRangeSettings.beforeAMeal = outValue
                        ConditionType.AFTER_MEAL_1H -> GlucoseRangeSettings.afterMeal1H = outValue
                        ConditionType.AFTER_MEAL_2H -> GlucoseRangeSettings.afterMeal2H = outValue
                        ConditionType.BEFORE_SLEEP -> GlucoseRangeSettings.asleepTime = outValue
                        ConditionType.BEFORE_EXERCISE -> GlucoseRangeSettings.beforeExercise = outValue
                        ConditionType.AFTER_EXERCISE -> GlucoseRangeSettings.afterExercise = outValue
                    }
                    // onSaved runs before the dialog is dismissed.
                    onSaved.invoke()
                    // Clearing activeDialog after dismissing means a later save finds null and
                    // dismisses nothing.
                    TargetRangeUtils.activeDialog?.dismiss()
                    TargetRangeUtils.activeDialog = null
                    // rangeSaved becomes true only after a successful store.
                    TargetRangeUtils.rangeSaved = true
                }
            }
}
