/*
 * Marks one condition as selected in the adapter by its ordinal. It then redraws the whole list so
 * the previous selection clears.
 */
package clicks

import android.view.View
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.ConditionSelectAdapter
import model.ConditionType

class SelectClickListener(
    private val adapter: ConditionSelectAdapter,
    private val item: Pair<ConditionType, Int>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedCondition = item.first.ordinal
        adapter.notifyDataSetChanged()
    }
}
