/*
 * Fills tag rows with a title and a value from each pair, both cast to CharSequence, plus the unit
 * label from UnitSettings.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.app.Activity
import app.settings.UnitSettings
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class TrackerTopAdapter(val activity: Activity, list: ArrayList<Pair<*, *>>) :
    BaseQuickAdapter<Pair<*, *>, BaseViewHolder>(R.layout.item_select_tag, list) {

    override fun convert(holder: BaseViewHolder, item: Pair<*, *>) {
        holder.setText(
            R.id.tv_title,
            item.first as CharSequence
        )
        holder.setText(
            R.id.tv_value,
            item.second as CharSequence
        )
        // The label resource is looked up on every bind, so rows follow the current unit setting
        // whenever they are redrawn.
        holder.setText(R.id.tv_ml_dl, activity.getString(UnitSettings.getUnitLabel()))
    }
}
