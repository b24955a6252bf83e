/*
 * Shows a full-screen, bottom-anchored dialog for picking the condition of the record being
 * edited. Any dialog already kept in ActiveDialogHolder is dismissed first, and the new one is
 * stored there so the next call can close it. The picker starts at the record's condition, and
 * Save clicks go to a ConditionPickerListener built around a MixedActionHandler.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.callbacks.MixedActionHandler
import app.targetrange.ActiveDialogHolder
import app.targetrange.ConditionPickerListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.ConditionPickerView
import views.singleClick

object ConditionPickerDialog {
    @JvmStatic
    fun show(activity: EditRecordActivity) {
        activity.hideKeyboard(true)
        ActiveDialogHolder.dialog?.dismiss()
        val dialog = Dialog(activity, R.style.BottomInAnimTheme)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_condition_picker, null)
        val picker = view.findViewById<ConditionPickerView>(R.id.cpvPicker)
        // A null record starts the picker at position 0.
        picker.setPickedPos(activity.record?.condition ?: 0)
        val onSave = ConditionPickerListener(MixedActionHandler(activity, 0), picker)
        view.findViewById<AppCompatButton>(R.id.btnSave).singleClick { onSave(it) }
        view.findViewById<View>(R.id.ivBg).singleClick { dialog.dismiss() }
        view.findViewById<View>(R.id.tvDismiss).singleClick { dialog.dismiss() }
        // An empty listener makes the content clickable, so taps inside it are consumed rather
        // than reaching the background views that dismiss the dialog.
        view.findViewById<View>(R.id.clContent).setOnClickListener {}
        dialog.setContentView(view)
        // A transparent, full-size window lets the layout draw its own backdrop, with the content
        // sitting at the bottom.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
        }
        ActiveDialogHolder.dialog = dialog
        dialog.show()
    }
}
