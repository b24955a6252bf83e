/*
 * Click handler for a picker button: it passes the picker's current position (1 when there is no
 * picker) to the handler, then dismisses and clears ActiveDialogHolder's dialog.
 */
package app.targetrange

import androidx.appcompat.widget.AppCompatButton
import app.callbacks.MixedActionHandler
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.ConditionPickerView

class ConditionPickerListener(
    private val onSelected: MixedActionHandler,
    private val picker: ConditionPickerView?
) : Function1<AppCompatButton?, Unit> {
    override fun invoke(it: AppCompatButton?) {
        val value = picker?.getCurrentPickedPos() ?: 1
        onSelected.invoke(value)
        ActiveDialogHolder.dialog?.dismiss()
        ActiveDialogHolder.dialog = null
    }
}
