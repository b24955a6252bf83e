/*
 * Action type 0 forwards to bk.a, 1 to gi.b, and 2 only casts its argument to Boolean. Any other
 * type dismisses ActiveDialogHolder.dialog when one is set, then always sets it to null.
 */
package app.dispatch2

import android.view.View
import app.targetrange.ActiveDialogHolder
import com.inmobi.media.I2_2
import com.inmobi.media.bk
import com.inmobi.media.gi
import com.inmobi.media.oi

class ViewDialogAction (private val actionType: Int) : Function1<@JvmSuppressWildcards Any?, @JvmSuppressWildcards Any?>{
    override fun invoke(value: Any?): Any? {
        if (actionType == 0) {
            return bk.a(value as I2_2?)
        } else if (actionType == 1) {
            return gi.b(value as oi?)
        } else if (actionType == 2) {
            value as Boolean
            return Unit
        }
        value as View
        val dialog = ActiveDialogHolder.dialog
        if (dialog != null){
            dialog.dismiss()
        }
        ActiveDialogHolder.dialog = null
        return Unit
    }
}
