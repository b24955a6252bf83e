/*
 * Lists a user's blood sugar records. Each row shows the formatted reading, the unit label from
 * UnitSettings, a bar tinted by range stage, the stage text, the date and an optional tag. A
 * constructor flag picks the footer, either a history link or a 100dp spacer, and tapping a row
 * hands its record to ConditionDialogAction.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

import com.bloodsugar.database.local.UserRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import records.dateText
import records.rangeStage
import records.tagText

import app.settings.UnitSettings

import util.AppUtils

import views.singleClick
import app.callbacks.ViewClickHandler
import app.ui.handlers.ConditionDialogAction

class HistoryListAdapter(val activity: Activity, showFooter: Boolean, list: List<UserRecord>, val showTagHistory: Boolean) : BaseQuickAdapter<UserRecord, BaseViewHolder>(R.layout.item_history_list, list) {



    var pendingRecord : Pair<Boolean, UserRecord>? = null

    init {
            // With showFooter, the footer's history area runs ViewClickHandler with the activity
            // and 5; otherwise only blank space is added below the last row.
            if (showFooter) {
                val footerView = LayoutInflater.from(activity)
                    .inflate(R.layout.tracker_list_footer, recyclerView?.parent as ViewGroup?, false)
                footerView.findViewById<View>(R.id.cl_history).singleClick {
                    ViewClickHandler(activity, 5).invoke(it)
                }
                addFooterView(footerView)
            } else {
                val view = Space(activity)
                val params = ViewGroup.LayoutParams(-1, activity.resources.getDimensionPixelSize(R.dimen.dp_100))
                view.layoutParams = params
                addFooterView(view)
            }
        setHasStableIds(true)
    }

    override fun convert(helper: BaseViewHolder, item: UserRecord?) {
        item?.let {
            helper.setText(
                R.id.tvBloodSugar, AppUtils.formatBloodSugar(it.bloodSugar)
            )
            helper.setText(R.id.tvUnit, UnitSettings.getUnitLabel())
            helper.getView<View>(R.id.vCylinder)
                .setBackgroundResource(it.rangeStage().colorRes())
            // condition is passed plus one, so condition 0 reaches stageText as 1.
            helper.setText(R.id.tvStage, it.rangeStage().stageText(activity, it.condition + 1))
            helper.setText(R.id.tvDate, it.dateText())
            // Two tag views share each row and at most one is shown. An empty tag hides both; a
            // tag with showTagHistory shows tvTagHistory; otherwise tvTag shows the tag and is
            // marked selected.
            helper.getView<AppCompatTextView>(R.id.tvTag).apply tag@{
                helper.getView<AppCompatTextView>(R.id.tvTagHistory).apply {
                    if (TextUtils.isEmpty(it.tagText(activity))){
                        this.visibility = View.GONE
                        this@tag.visibility = View.GONE
                    } else {
                        if (showTagHistory) {
                            this.visibility = View.VISIBLE
                            this.text = it.tagText(activity)
                            this@tag.visibility = View.GONE
                        } else {
                            this.visibility = View.GONE
                            this@tag.visibility = View.VISIBLE
                            this@tag.text = it.tagText(activity)
                            this@tag.isSelected = true
                        }
                    }
                }
            }
            helper.itemView.singleClick {
                // The action is built fresh on every tap with 0, this adapter and the record bound
                // to the row.
                ConditionDialogAction(0, this, item).invoke(it)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this to Java callers as a plain static field rather than through a
         * companion getter and setter.
         */
        @JvmField
        var openHistoryPending = false
    }

}
