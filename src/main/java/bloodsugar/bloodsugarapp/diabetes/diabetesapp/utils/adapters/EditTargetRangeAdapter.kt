/*
 * Shows every condition type as a row with an on/off flag, plus a header for the default condition
 * and a blank spacer footer, and lets the user edit each condition's blood sugar range. Header
 * taps, row taps and switch clicks all go through onConditionChanged. A pair whose flag is false
 * goes to ConditionType.updateState and the whole list is rebuilt; a true flag opens the range
 * dialog. When the dialog reports back, only the header is redrawn for the default condition, and
 * for any other condition every row is rebound.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import dialog.ConditionDialog

import diff.ConditionDiffCallback

import java.util.ArrayList

import model.ConditionType
import model.RangeStage

import org.json.JSONArray

import util.AppUtils

import views.singleClick

class EditTargetRangeAdapter(
    val activity: EditTargetRangeActivity,
    list: ArrayList<Pair<Boolean, ConditionType>>
) :
    BaseQuickAdapter<Pair<Boolean, ConditionType>, BaseViewHolder>(
        R.layout.item_edit_target_range,
        list
    ) {
    /**
     * Built once in init and reused by onConditionChanged, so the default condition's bands can be
     * redrawn after its dialog closes.
     */
    val headerView: View?

    init {
        // The parent only supplies layout params, and it may be null before the adapter is
        // attached; with attachToRoot false the view is inflated but not added to it.
        headerView = activity.layoutInflater.inflate(
            R.layout.item_head_edit_target_range,
            recyclerView?.parent as ViewGroup?,
            false
        )
        headerView?.findViewById<ConstraintLayout>(R.id.cl_target)?.setOnClickListener {
            // The header always passes true, so it only ever opens the dialog for the default
            // condition and never reaches updateState.
            onConditionChanged(Pair(true, ConditionType.DEFAULT))
        }
        bindRangeTexts(headerView, ConditionType.DEFAULT.ranges())
        addHeaderView(headerView)
        val view = Space(activity)
        val params = ViewGroup.LayoutParams(-1, activity.resources.getDimensionPixelSize(R.dimen.dp_20))
        view.layoutParams = params
        addFooterView(view)
    }

    fun onConditionChanged(entry: Pair<Boolean, ConditionType>) {
        if (!entry.first) {
            ConditionType.updateState(entry.second, true)
            // The list is re-read from ConditionType.getAll() after updateState, so the rows show
            // the stored state rather than the pair that was passed in.
            setNewDiffData(ConditionDiffCallback(ConditionType.getAll()), true)
            return
        }
        ConditionDialog.showConditionRangeDialog(
            activity = activity,
            condition = entry.second
        ) {
            if (entry.second == ConditionType.DEFAULT) {
                bindRangeTexts(headerView, ConditionType.DEFAULT.ranges())
            } else {
                notifyDataSetChanged()
            }
        }
    }

    // the range string is a JSON array holding the three stage thresholds
    fun bindRangeTexts(headerItemView: View?, rangeString: String) {
        // Throws JSONException if the string is not a JSON array, and a missing index makes
        // optDouble return NaN, which is then formatted like any other value.
        val rangeJson = JSONArray(rangeString)
        val lowLimit = AppUtils.formatBloodSugar(rangeJson.optDouble(0))
        val normalLimit = AppUtils.formatBloodSugar(rangeJson.optDouble(1))
        val preDiabetesLimit = AppUtils.formatBloodSugar(rangeJson.optDouble(2))
        // Colors are fixed by position: cards 0 to 3 take the LOW, NORMAL, PRE_DIABETES and
        // DIABETES stage colors in that order.
        headerItemView?.findViewById<CardView>(R.id.cl_range_0)?.setCardBackgroundColor(
            ResourcesCompat.getColor(
                activity.resources,
                RangeStage.LOW.colorRes(),
                null
            )
        )
        headerItemView?.findViewById<CardView>(R.id.cl_range_1)?.setCardBackgroundColor(
            ResourcesCompat.getColor(
                activity.resources,
                RangeStage.NORMAL.colorRes(),
                null
            )
        )
        headerItemView?.findViewById<CardView>(R.id.cl_range_2)?.setCardBackgroundColor(
            ResourcesCompat.getColor(
                activity.resources,
                RangeStage.PRE_DIABETES.colorRes(),
                null
            )
        )
        headerItemView?.findViewById<CardView>(R.id.cl_range_3)?.setCardBackgroundColor(
            ResourcesCompat.getColor(
                activity.resources,
                RangeStage.DIABETES.colorRes(),
                null
            )
        )
        // With thresholds a, b and c, the four labels read as a resource string then a, then a ~
        // b, then b ~ c, then a second resource string then c.
        headerItemView?.findViewById<AppCompatTextView>(R.id.ac_tv_range_0)?.text =
            "${activity.getString(2131820973)} $lowLimit"
        headerItemView?.findViewById<AppCompatTextView>(R.id.ac_tv_range_1)?.text =
            "$lowLimit ~ $normalLimit"
        headerItemView?.findViewById<AppCompatTextView>(R.id.ac_tv_range_2)?.text =
            "$normalLimit ~ $preDiabetesLimit"
        headerItemView?.findViewById<AppCompatTextView>(R.id.ac_tv_range_3)?.text =
            "${activity.getString(2131820971)} $preDiabetesLimit"

    }

    override fun convert(helper: BaseViewHolder, item: Pair<Boolean, ConditionType>?) {
        item?.let { entry ->
            helper.setText(R.id.ac_tv_condition, entry.second.nameRes)
            bindCountItems(entry.first, entry.second.ranges(), helper)
            val scCondition = helper.getView<SwitchCompat>(R.id.sc_condition)
            scCondition.isChecked = entry.first
            // isChecked is read when the handler runs rather than taken from entry.first, so the
            // flag follows the switch as it is at that moment.
            scCondition.singleClick(600L) {

                onConditionChanged(Pair(scCondition.isChecked, entry.second))
            }
            helper.getView<View>(R.id.cl_target).singleClick {
                // A row tap passes the stored pair, so on a row whose flag is false the tap
                // updates state instead of opening the dialog.
                onConditionChanged(entry)
            }
        }

    }

    private fun bindCountItems(
        checked: Boolean,
        ranges: String,
        holder: BaseViewHolder
    ) {
        holder.getView<LinearLayout>(R.id.cl_ranges)?.post {
        }
    }

}
