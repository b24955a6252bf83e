/*
 * Binding for the record edit screen. bind casts the root to LinearLayout and resolves nineteen
 * children by id. A missing view fails at bind rather than later, because every constructor
 * parameter is non-null. A view of the wrong type fails the same way.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.picker.CalendarPickerView

/**
 * Field order is the contract that bind relies on.
 */
class EditRecordBinding(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvDelete: TextView,
    @JvmField val scrollRoot: ScrollView,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val topSpacer: View,
    @JvmField val datePicker: CalendarPickerView,
    @JvmField val etBloodSugar: AppCompatEditText,
    @JvmField val tvUnitMgDl: TextView,
    @JvmField val tvUnitMmol: TextView,
    @JvmField val ivSettings: ImageView,
    @JvmField val rvRange: RecyclerView,
    @JvmField val layoutOptions: LinearLayout,
    @JvmField val tvCondition: TextView,
    @JvmField val layoutFactors: LinearLayout,
    @JvmField val ivFactorIcon: ImageView,
    @JvmField val tvFactorCount: TextView,
    @JvmField val bottomSpacer: View,
    @JvmField val layoutCalculator: TextView,
    @JvmField val layoutSave: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = EditRecordBinding(
            view as LinearLayout, view.findViewById(R.id.tv_title), view.findViewById(R.id.tv_delete),
            view.findViewById(R.id.scroll_root), view.findViewById(R.id.layout_content),
            view.findViewById(R.id.top_spacer), view.findViewById(R.id.date_picker),
            view.findViewById(R.id.et_blood_sugar), view.findViewById(R.id.tv_unit_mg_dl),
            view.findViewById(R.id.tv_unit_mmol), view.findViewById(R.id.iv_settings),
            view.findViewById(R.id.rv_range), view.findViewById(R.id.layout_options),
            view.findViewById(R.id.tv_condition), view.findViewById(R.id.layout_factors),
            view.findViewById(R.id.iv_factor_icon), view.findViewById(R.id.tv_factor_count),
            view.findViewById(R.id.bottom_spacer), view.findViewById(R.id.layout_calculator),
            view.findViewById(R.id.layout_save),
        )
    }
}
