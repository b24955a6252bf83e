/*
 * Shows one card per RangeStage value for a single record. Each card is tinted with its stage
 * color and labeled with bounds taken from the JSON thresholds of the record's condition. The card
 * for the stage that the record's blood sugar falls into is highlighted. Both the stage list and
 * the record are fixed at construction. Each bind re-parses the thresholds through getRanges, so
 * the labels and the highlight come from the same values.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import com.bloodsugar.database.local.UserRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import util.AppUtils
import model.ConditionType
import model.RangeStage
import org.json.JSONArray
import java.util.ArrayList

/**
 * The list is RangeStage.values() in declaration order, so a row's position equals its stage
 * ordinal, which the ordinal switch in convert depends on.
 */
class EditRangeAdapter(val activity: EditRecordActivity, val record: UserRecord) :
        BaseQuickAdapter<RangeStage, BaseViewHolder>(R.layout.item_edit_range, RangeStage.values().toList()) {

    // The three stage thresholds stored as a JSON array for the record's condition
    fun getRanges(): ArrayList<Double> =
            JSONArray(ConditionType.values()[record.condition + 1].ranges()).run {
                // The condition is looked up at index record.condition + 1, which throws if that
                // falls outside ConditionType. optDouble yields NaN for a missing or non-numeric
                // entry.
                arrayListOf(optDouble(0), optDouble(1), optDouble(2))
            }

    override fun convert(helper: BaseViewHolder, item: RangeStage?) {
        item?.let { rangeStage ->

            val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
            val root = helper.getView<CardView>(R.id.ac_iv_round_stage_range)
            val tvRange = helper.getView<AppCompatTextView>(R.id.ac_tv_stage_range)
            val tvLeft = helper.getView<AppCompatTextView>(R.id.ac_tv_stage_range_left)
            val tvMiddle = helper.getView<AppCompatTextView>(R.id.ac_tv_stage_range_single)
            val tvRight = helper.getView<AppCompatTextView>(R.id.ac_tv_stage_range_right)

            root?.setCardBackgroundColor(
                    ColorStateList.valueOf(ResourcesCompat.getColor(activity.resources, rangeStage.colorRes(), null)))

            val ranges = getRanges()

            // The value and every threshold pass through formatBloodSugar and back to Double, so
            // stages are compared at display precision. A value equal to a threshold falls in the
            // higher stage. With thresholds 70, 100 and 126, a value of 100 fails both < 70 and <
            // 100, so it matches the third branch and gives PRE_DIABETES.
            val targetStage = with(record) {
                val value = AppUtils.formatBloodSugar(bloodSugar).toDouble()
                when {
                    value < AppUtils.formatBloodSugar(ranges[0]).toDouble() ->
                        RangeStage.LOW
                    value >= AppUtils.formatBloodSugar(ranges[0]).toDouble() &&
                            value < AppUtils.formatBloodSugar(ranges[1]).toDouble() -> RangeStage.NORMAL
                    value >= AppUtils.formatBloodSugar(ranges[1]).toDouble() &&
                            value < AppUtils.formatBloodSugar(ranges[2]).toDouble() -> RangeStage.PRE_DIABETES
                    value >= AppUtils.formatBloodSugar(ranges[2]).toDouble() ->
                        RangeStage.DIABETES
                    else -> null
                }
            }

            // The matching row shows the arrow and switches all four texts to white extra-bold on
            // a white ripple foreground.
            if (rangeStage == targetStage) {
                ivArrow?.visibility = View.VISIBLE
                root?.foreground = ResourcesCompat.getDrawable(activity.resources, R.drawable.buttons_ripple_white, null)
                tvRange?.setTextColor(Color.WHITE)
                tvLeft?.setTextColor(Color.WHITE)
                tvMiddle?.setTextColor(Color.WHITE)
                tvRight?.setTextColor(Color.WHITE)
                tvRange?.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extra_bold)
                tvLeft?.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extra_bold)
                tvMiddle?.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extra_bold)
                tvRight?.typeface = ResourcesCompat.getFont(activity, R.font.montserrat_extra_bold)
            } else {
                // GONE removes the arrow from the layout, and other rows use the darker ripple
                // foreground.
                ivArrow?.visibility = View.GONE
                root?.foreground = ResourcesCompat.getDrawable(activity.resources, R.drawable.buttons_ripple_black_30, null)
            }

            tvRange?.text = rangeStage.getLabel(activity)

            val labelRanges = getRanges()

            // Row 0 and row 3 set only the middle text and the right bound, and leave tvLeft
            // unset. Rows 1 and 2 show a lower and an upper threshold around string 2131820972.
            // With thresholds 70, 100 and 126, row 1 shows 70 and 100, and row 2 shows 100 and
            // 126.
            when (rangeStage.ordinal) {
                0 -> {
                    tvMiddle?.text = activity.getString(2131820973)
                    tvRight?.text = AppUtils.formatBloodSugar(labelRanges[0])
                }
                1 -> {
                    tvLeft?.text = AppUtils.formatBloodSugar(labelRanges[0])
                    tvMiddle?.text = activity.getString(2131820972)
                    tvRight?.text = AppUtils.formatBloodSugar(labelRanges[1])
                }
                2 -> {
                    tvLeft?.text = AppUtils.formatBloodSugar(labelRanges[1])
                    tvMiddle?.text = activity.getString(2131820972)
                    tvRight?.text = AppUtils.formatBloodSugar(labelRanges[2])
                }
                // The last stage shows its lower threshold, ranges[2], in the right-hand text,
                // after string 2131820971.
                3 -> {
                    tvMiddle?.text = activity.getString(2131820971)
                    tvRight?.text = AppUtils.formatBloodSugar(labelRanges[2])
                }
            }
        }
    }
}
