/*
 * Binds home screen card states to a card view, filling in only HomeCardState.RECENT here. For
 * that state it builds a fixed record whose value depends on the unit setting. It then sets the
 * title, a blood sugar title taken from that record's condition, and the recent background color.
 * Other states go to the HomeCardKind chosen by HomeSettings.cardIndex().
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import androidx.appcompat.widget.AppCompatImageView

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

import com.bloodsugar.database.local.UserRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import model.Condition
import model.HomeCardKind
import model.HomeCardState

import settings.HomeSettings
import settings.UnitSettings

import util.AppUtils

class HomeRecentCardAdapter protected constructor(

) : BaseQuickAdapter<HomeCardState, BaseViewHolder>(0) {


    override fun convert(helper: BaseViewHolder, item: HomeCardState?) {

        item?.let { it ->
            val enterIcon = helper.getView<AppCompatImageView>(R.id.ac_iv_enter)
            if (it != HomeCardState.RECENT) {
                HomeCardKind.values()[HomeSettings.cardIndex()].bind(null)
                throw NullPointerException()
            }
            // With unit type 0, the value 4.5 goes through AppUtils.convertValue first, while any
            // other unit type uses 80.0 directly. Both records have condition 0, so the title
            // below comes from Condition.values()[1].
            val record = if (UnitSettings.unitType() == 0) {
                UserRecord(AppUtils.convertValue(4.5, 0), 0)
            } else {
                UserRecord(80.0, 0)
            }
            helper.setText(R.id.ac_tv_title, 2131820774)
            helper.setText(
                R.id.tv_blood_sugar_title,
                Condition.values()[record.condition + 1].titleRes()
            )
            helper.setBackgroundRes(R.id.cl_recent, R.color.recent_latest)
            val stageIcon = helper.getView<AppCompatImageView>(R.id.ac_iv_stage)
            throw NullPointerException()
        }
    }
}
