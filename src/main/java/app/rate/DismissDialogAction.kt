package app.rate

import androidx.appcompat.widget.AppCompatImageView
import app.targetrange.ActiveDialogHolder

// Action 0 only takes a Boolean; any other action dismisses the active dialog.
class DismissDialogAction(val action: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (action) {
            0 -> {
                p1 as Boolean
            }
            else -> {
                p1 as AppCompatImageView
                val dialog = ActiveDialogHolder.dialog
                dialog?.dismiss()
                ActiveDialogHolder.dialog = null
            }
        }
    }
}
