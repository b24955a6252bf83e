package app.rate

import androidx.appcompat.widget.AppCompatImageView
import app.targetrange.ActiveDialogHolder

// Action 0 only takes a Boolean; any other action dismisses the active dialog.
class DismissDialogAction(val action: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (action) {
            0 -> {
                value as Boolean
            }
            else -> {
                value as AppCompatImageView
                val dialog = ActiveDialogHolder.dialog
                dialog?.dismiss()
                ActiveDialogHolder.dialog = null
            }
        }
    }
}
