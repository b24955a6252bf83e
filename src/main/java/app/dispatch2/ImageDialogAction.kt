/*
 * Action type 0 forwards to gi.a. Any other type dismisses TargetRangeUtils.activeDialog, clears
 * it and sets rangeSaved to true, even when no dialog was showing.
 */
package app.dispatch2

import androidx.appcompat.widget.AppCompatImageView
import app.targetrange.TargetRangeUtils
import com.inmobi.media.gi
import com.inmobi.media.oi

class ImageDialogAction(private val actionType: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        if (actionType == 0) {
            return gi.a(value as oi?)
        }
        value as AppCompatImageView
        val dialog = TargetRangeUtils.activeDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        TargetRangeUtils.activeDialog = null
        TargetRangeUtils.rangeSaved = true
        return Unit
    }
}
