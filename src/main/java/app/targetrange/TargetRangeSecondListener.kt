package app.targetrange

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import app.util2.AppHelper
import model.ConditionType
import kotlin.jvm.internal.Ref

class TargetRangeSecondListener(
    private val second: Ref.ObjectRef<String?>,
    private val tvSecond: AppCompatTextView?,
    private val activity: EditTargetRangeActivity,
    private val rootView: View,
    private val first: Ref.ObjectRef<String?>,
    private val third: Ref.ObjectRef<String?>,
    private val conditionType: ConditionType
) : Function1<String?, Unit> {
    override fun invoke(string: String?) {
        val value = string?.toDoubleOrNull() ?: 0.0
        val s = AppHelper.formatGlucose(value).also {
            second.element = it
        }
        tvSecond?.text = s
        TargetRangeUtils.checkTargetRange(
            activity,
            rootView,
            first.element,
            second.element,
            third.element,
            conditionType
        )
    }
}
