/*
 * Chooses by operation code: 0 forwards an AppSetIdInfo to B1_2.a, 1 forwards a string to Og.b,
 * and any other code dismisses and clears ConditionDialogFactory.dialog, taking the same steps as
 * DialogDismissFunction.
 */
package app.dispatch2

import androidx.appcompat.widget.AppCompatImageView
import app.targetrange.ConditionDialogFactory
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1_2
import com.inmobi.media.Og

class IdInfoFunction(private val operation: Int) : Function1<Any?, Any?>{

    override fun invoke(param: Any?): Any? {
        when (operation) {
            0 -> return B1_2.a(param as AppSetIdInfo?)
            1 -> return Og.b(param as String?)
            else -> {
                // The argument is only cast, so a value that is not an image view throws
                // ClassCastException before the dialog is touched.
                param as AppCompatImageView
                try {
                    val dialog = ConditionDialogFactory.dialog
                    dialog?.dismiss()
                    ConditionDialogFactory.dialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
        }
    }
}
