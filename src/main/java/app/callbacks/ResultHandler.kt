/*
 * Routes a callback result to a target, chosen by kind. Kind 0 updates the selection state of the
 * record editor. Kinds 1 to 4, and any other value, cast the target and the result to
 * branch-specific types and pass both to a static method a on the target's class.
 */
package app.callbacks

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.inmobi.media.I2_2
import com.inmobi.media.Na
import com.inmobi.media.Pe
import com.inmobi.media.hf
import com.inmobi.media.hh
import com.inmobi.media.kk
import com.inmobi.media.mh
import com.inmobi.media.xa_2

class ResultHandler(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any? {
        return when (kind) {
            0 -> {
                val pair = result as Pair<*, *>
                val isPieMode = pair.first as Boolean
                val activity: EditRecordActivity = target as EditRecordActivity
                val value = pair.second
                // The first element of the pair picks the field. True stores only the pending
                // selection, while false stores the confirmed selection and clears the pending
                // one. The count label is refreshed either way.
                if (isPieMode) {
                    activity.pendingSelectionJson = value as String?
                } else {
                    activity.selectedItemsJson = value as String?
                    activity.pendingSelectionJson = null
                }
                activity.updateCountLabel()
                Unit
            }
            1 -> Na.a(target as Na, result as I2_2)
            2 -> hf.a(target as hf, result as Throwable)
            3 -> kk.a(target as kk, result as I2_2)
            4 -> mh.a(target as mh, result as hh)
            else -> xa_2.a(target as xa_2, result as Pe)
        }
    }

}
