package app.dispatch2

import androidx.appcompat.widget.AppCompatImageView
import app.targetrange.TargetRangeUtils
import com.inmobi.media.gi
import com.inmobi.media.oi

class ImageDialogAction(private val actionType: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        if (actionType == 0) {
            return gi.a(p1 as oi?)
        }
        p1 as AppCompatImageView
        val dialog = TargetRangeUtils.activeDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        TargetRangeUtils.activeDialog = null
        TargetRangeUtils.rangeSaved = true
        return Unit
    }
}
