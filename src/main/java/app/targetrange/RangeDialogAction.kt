package app.targetrange

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import model.ConditionType
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import kotlin.jvm.internal.Ref

internal class RangeDialogAction(val conditionType: ConditionType, val rootView: View?, val lowInput: AppCompatEditText?, val targetInput: AppCompatEditText?, val highInput: AppCompatEditText?, val lowLabel: AppCompatTextView?, val targetLabel: AppCompatTextView?, val highLabel: AppCompatTextView?, val activity: EditTargetRangeActivity, val lowRef: Ref.ObjectRef<String>, val targetRef: Ref.ObjectRef<String>, val highRef: Ref.ObjectRef<String>) : Function1<AppCompatTextView,Unit> {
    override fun invoke(textView: AppCompatTextView) {
            ConfirmDialogs.create(activity, RangeLoadCallback(conditionType, rootView, lowInput, targetInput, highInput, lowLabel, targetLabel, highLabel, activity, lowRef, targetRef, highRef), null, 2131820940, null, 2131821148, 2131820663, 20)?.show()
    }
}
