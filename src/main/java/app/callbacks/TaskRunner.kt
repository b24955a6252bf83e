/*
 * Wraps one of nine bodies in a Runnable, chosen by the kind fixed at construction. Each body
 * casts the stored target to the type its kind expects, so a mismatched target and kind fail with
 * ClassCastException when run.
 */
package app.callbacks

import androidx.appcompat.widget.Toolbar
import app.helper.DetailMode
import app.result.ResultCallback
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.KnowledgeDetailActivity
import com.inmobi.media.a2_2
import com.inmobi.media.la_2
import com.inmobi.media.z2_2

/**
 * Runnable; [kind] selects which body runs against [target].
 */
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as KnowledgeDetailActivity
                val item = activity.extraItem
                // Only an expanded detail screen that has an extra item gets the offset. The
                // item's ordinal indexes DetailMode.sizeValues(), and that value is doubled; for
                // example, 12 gives 24.
                if (item != null && activity.initialType == DetailMode.EXPANDED) {
                    val sp = (DetailMode.sizeValues()[item.ordinal] as Number).toInt()
                    val px = sp * 2
                    activity.getBinding().recyclerView.applyOffset(px)
                }
            }
            1 -> a2_2.d(target as a2_2)
            2 -> la_2.c(target as la_2)
            3 -> z2_2.a(target as z2_2)
            4 -> (target as Runnable).run()
            5 -> (target as ResultCallback).onResult(null)
            6 -> (target as k9.c_2.f_2).b()
            7 -> (target as m9.c_2).b.e.prefetchDefaultFontManager()
            else -> (target as Toolbar).n()
        }
    }
}
