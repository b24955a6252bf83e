/*
 * Lists either company names or one company's entries in a debug dialog, chosen by whether the
 * data list equals CacheStore.companyList(). In entry mode each row's checkbox mirrors
 * DebugSettings.debugConfig, which is parsed into a map again on every bind, and a
 * CheckedChangeListener receives the adapter and the entry text.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.content.Context
import app.ads.CacheStore
import app.ads.KeyValueParser
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import app.settings.DebugSettings
import app.ui.handlers.CheckedChangeListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DebugAdsDialogAdapter(
    val context: Context,
    val company: String,
    val selectedList: ArrayList<String>
) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_debug_add_dia, selectedList) {

    init {
        setHasStableIds(true)
    }

    override fun convert(holder: BaseViewHolder, item: String?) {
        // The == check compares list contents, so a copy holding the same names in the same order
        // still takes the company-name branch.
        item?.let { s ->
            if (selectedList == CacheStore.companyList()) {
                holder.setText(R.id.tv_name, s)
                holder.setGone(R.id.cb_select, false)
            } else {
                holder.setText(R.id.tv_name, s)
                holder.setGone(R.id.cb_select, true)
                val selectedByCompany = KeyValueParser.parseToMap(DebugSettings.debugConfig)
                // A missing company key yields null and so an unchecked box.
                holder.setChecked(
                    R.id.cb_select,
                    (selectedByCompany[company] as List<*>?)?.contains(s) ?: false
                )
                holder.setOnCheckedChangeListener(
                    R.id.cb_select,
                    CheckedChangeListener(this@DebugAdsDialogAdapter, s)
                )
            }
            // In both modes, taps on the line view go to the adapter's item-child click listener.
            holder.addOnClickListener(R.id.line)
        }
    }

}
