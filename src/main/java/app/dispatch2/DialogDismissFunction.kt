/*
 * Acts as a one-argument callback. Kind 0 forwards a WeakReference to Rf.a; any other kind
 * dismisses the dialog held in ConditionDialogFactory.dialog and then clears that field.
 */
package app.dispatch2

import android.view.View
import app.targetrange.ConditionDialogFactory
import com.inmobi.media.Rf
import java.lang.ref.WeakReference

class DialogDismissFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) {
            return Rf.a(value as WeakReference<*>?)
        }
        value as View
        // If dismiss throws, the clearing line is skipped and the field keeps the dialog; the
        // exception is printed, not rethrown.
        try {
            val appCompatDialog = ConditionDialogFactory.dialog
            appCompatDialog?.dismiss()
            ConditionDialogFactory.dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Unit
    }
}
