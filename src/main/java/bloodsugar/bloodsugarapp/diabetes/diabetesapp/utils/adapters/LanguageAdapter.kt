/*
 * Binds every entry of LanguageManager.languages to a checkbox row, checks only the row whose
 * index matches the language index in storage, and gives that index and the adapter to a
 * LanguageChangeClickListener.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.handlers.LanguageChangeClickListener
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.LanguageSetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import language.LanguageItem
import app.settings.LanguageManager

class LanguageAdapter(val activity: LanguageSetActivity) :
    BaseQuickAdapter<LanguageItem, BaseViewHolder>(
        R.layout.item_language, LanguageManager.languages
    ) {

    override fun convert(holder: BaseViewHolder, item: LanguageItem?) {
        item?.let {
            // indexOf returns the first match, so a row's index is the value storage holds for
            // that language.
            val indexLang = LanguageManager.languages.indexOf(it)
            holder.setText(R.id.tv_lang, it.name)
            // Both states are set explicitly, so a recycled row never keeps a stale check.
            if (UserDataHelper.loadLanguageIndex(activity) == indexLang) {
                holder.setChecked(R.id.check_language, true)
            } else {
                holder.setChecked(R.id.check_language, false)
            }
            holder.getView<ConstraintLayout>(R.id.line).setOnClickListener(
                LanguageChangeClickListener(
                    indexLang,
                    this@LanguageAdapter
                )
            )
        }
    }
}
