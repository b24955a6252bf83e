package app.dispatch2

import android.view.View
import app.targetrange.ActiveDialogHolder
import com.inmobi.media.I2_2
import com.inmobi.media.bk
import com.inmobi.media.gi
import com.inmobi.media.oi

class ViewDialogAction (private val actionType: Int) : Function1<@JvmSuppressWildcards Any?, @JvmSuppressWildcards Any?>{
    override fun invoke(p1: Any?): Any? {
        if (actionType == 0) {
            return bk.a(p1 as I2_2?)
        } else if (actionType == 1) {
            return gi.b(p1 as oi?)
        } else if (actionType == 2) {
            p1 as Boolean
            return Unit
        }
        p1 as View
        val dialog = ActiveDialogHolder.dialog
        if (dialog != null){
            dialog.dismiss()
        }
        ActiveDialogHolder.dialog = null
        return Unit
    }
}
