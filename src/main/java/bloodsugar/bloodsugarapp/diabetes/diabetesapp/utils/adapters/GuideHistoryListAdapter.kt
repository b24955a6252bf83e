/*
 * Binds stored user records to guide history rows. Each row shows the reading rounded to a whole
 * number, a fixed unit string, a bar colored by the record's range stage, the stage text and the
 * date.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.app.Activity
import android.view.View

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

import com.bloodsugar.database.local.UserRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import records.dateText
import records.rangeStage

import util.AppUtils

class GuideHistoryListAdapter(
    val activity: Activity,
    list: ArrayList<UserRecord>
) : BaseQuickAdapter<UserRecord, BaseViewHolder>(
    R.layout.item_guide_history_list, list
) {

    override fun convert(helper: BaseViewHolder, item: UserRecord?) {
        item?.let {
            helper.setText(R.id.tvBloodSugar, AppUtils.formatDecimals(it.bloodSugar, 0))
            helper.setText(R.id.tvUnit, 2131820822)
            helper.getView<View>(R.id.vCylinder)
                .setBackgroundResource(it.rangeStage().colorRes())
            // condition is shifted by one before stageText gets it, so condition 0 is passed as 1.
            helper.setText(R.id.tvStage, it.rangeStage().stageText(activity, it.condition + 1))
            helper.setText(R.id.tvDate, it.dateText())

        }
    }

}
