/*
 * Takes a new low bound for a target range. The text is parsed, formatted, put in its shared box
 * and shown. The range is then re-checked using the target and high values that their boxes hold
 * at that moment.
 */
package app.targetrange

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import app.util2.AppHelper
import model.ConditionType
import kotlin.jvm.internal.Ref

class LowValueListener(
    private val low: Ref.ObjectRef<String?>,
    private val lowLabel: AppCompatTextView?,
    private val activity: EditTargetRangeActivity,
    private val rootView: View,
    private val target: Ref.ObjectRef<String?>,
    private val high: Ref.ObjectRef<String?>,
    private val conditionType: ConditionType
) : Function1<String?, Unit> {
    override fun invoke(string: String?) {
        // Empty, null or non-numeric input falls back to 0.0 before formatting.
        val value = string?.toDoubleOrNull() ?: 0.0
        val s = AppHelper.formatGlucose(value).also {
            low.element = it
        }
        lowLabel?.text = s
        TargetRangeUtils.applyRangeState(
            activity,
            rootView,
            low.element,
            target.element,
            high.element,
            conditionType
        )
    }
}
