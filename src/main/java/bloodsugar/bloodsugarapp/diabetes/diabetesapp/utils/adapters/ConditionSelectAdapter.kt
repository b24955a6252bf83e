/*
 * Binds one row per condition and count pair, showing the condition's name with hyphenation
 * styling and a count label. The label's wording, text colors and background depend on two things:
 * whether the row's condition ordinal matches selectedCondition, and the count. selectedCondition
 * is read from AppSettings once, when the adapter is built. Rows that are selected or have a
 * positive count get a SelectClickListener holding this adapter and the row's pair. Unselected
 * rows with a count of zero or less are dimmed, and no listener is attached on that path.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import clicks.SelectClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.ConditionType
import settings.AppSettings
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import ui.TextStyler
import views.ViewUtils
import java.util.ArrayList

class ConditionSelectAdapter(val activity: Activity, list: ArrayList<Pair<ConditionType, Int>>?) :
    BaseQuickAdapter<Pair<ConditionType, Int>, BaseViewHolder>(R.layout.item_condition_select, list) {

    /**
     * Holds a ConditionType ordinal that convert compares against each row. Because it is a public
     * var, reassigning it only changes rows bound afterwards, not rows already drawn.
     */
    var selectedCondition = AppSettings.getSelectedConditionId()

    /**
     * A null item binds nothing, leaving the view as it was.
     */
    override fun convert(helper: BaseViewHolder, item: Pair<ConditionType, Int>?) {
        item?.let {
            val condition = it.first
            val count = it.second

            helper.setText(R.id.ac_tv_condition_select_name, activity.getString(condition.nameRes))
            // Styling is wrapped so that a failure only prints the stack trace, and the row keeps
            // the plain name already set above.
            try {
                helper.getView<AppCompatTextView>(R.id.ac_tv_condition_select_name)?.let { view ->
                    TextStyler.setHyphenText(
                        view,
                        activity.resources.getDimension(R.dimen.sp_17),
                        6
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The selected row is always white, uses the selected background and stays clickable,
            // even with a zero count. Only count == 1 takes the single-item text; every other
            // count, 0 included, takes the count form.
            if (selectedCondition == condition.ordinal) {
                if (count == 1) {
                    if (UserDataHelper.isDefaultLanguage()) {
                        helper.setText(
                            R.id.ac_tv_condition_select_num,
                            activity.getString(2131820907)
                        )
                    } else {
                        helper.setText(R.id.ac_tv_condition_select_num, StringDecoder.decode("", ""))
                    }
                } else if (UserDataHelper.isDefaultLanguage()) {
                    helper.setText(
                        R.id.ac_tv_condition_select_num,
                        activity.getString(2131821118, count.toString())
                    )
                } else {
                    // Outside the default language the count is shown bare in parentheses, so a
                    // count of 4 reads "(4)".
                    helper.setText(R.id.ac_tv_condition_select_num, "($count)")
                }
                helper.setTextColor(R.id.ac_tv_condition_select_name, ResourcesCompat.getColor(activity.resources, R.color.white, null))
                helper.setTextColor(R.id.ac_tv_condition_select_num, ResourcesCompat.getColor(activity.resources, R.color.white, null))
                helper.setBackgroundRes(R.id.cl_item_root, R.drawable.buttons_ripple_condition_select)
                ViewUtils.setSafeOnClickListener(helper.itemView, SelectClickListener(this, it))
            } else {
                // Unselected rows with a positive count stay clickable but mute the count to
                // white_50. A count of 3 takes the count form, and a count of 1 takes the
                // single-item text.
                if (count > 0) {
                    if (count > 1) {
                        if (UserDataHelper.isDefaultLanguage()) {
                            helper.setText(
                                R.id.ac_tv_condition_select_num,
                                activity.getString(2131821118, count.toString())
                            )
                        } else {
                            helper.setText(R.id.ac_tv_condition_select_num, "($count)")
                        }
                    } else {
                        if (UserDataHelper.isDefaultLanguage()) {
                            helper.setText(
                                R.id.ac_tv_condition_select_num,
                                activity.getString(2131820907)
                            )
                        } else {
                            helper.setText(R.id.ac_tv_condition_select_num, StringDecoder.decode("", ""))
                        }
                    }
                    helper.setTextColor(R.id.ac_tv_condition_select_name, ResourcesCompat.getColor(activity.resources, R.color.white, null))
                    helper.setTextColor(R.id.ac_tv_condition_select_num, ResourcesCompat.getColor(activity.resources, R.color.white_50, null))
                    helper.setBackgroundRes(R.id.cl_item_root, R.drawable.buttons_ripple_theme_third)
                    ViewUtils.setSafeOnClickListener(helper.itemView, SelectClickListener(this, it))
                } else {
                    helper.setText(
                        R.id.ac_tv_condition_select_num,
                        activity.getString(2131820716)
                    )
                    helper.setTextColor(R.id.ac_tv_condition_select_name, ResourcesCompat.getColor(activity.resources, R.color.white_50, null))
                    helper.setTextColor(R.id.ac_tv_condition_select_num, ResourcesCompat.getColor(activity.resources, R.color.white_50, null))
                    helper.setBackgroundRes(R.id.cl_item_root, R.drawable.buttons_ripple_theme_third)
                }
            }
        }
    }
}
