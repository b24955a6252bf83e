/*
 * Drives the first-run language picker. On construction it settles which language is current,
 * storing a default based on the system locale when none is saved, and moves that language to the
 * top of the shared languageOrder list the adapter displays. Each bound row compares its index in
 * LanguageManager.languages with the stored index to style itself as selected, bold or normal,
 * sets a flag drawable, and passes that index to a GuideLanguageClickListener. The companion list
 * and the initialized flag last for the whole process, so each new adapter starts from the order
 * the previous one left.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters

import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import settings.AppSettings
import app.startup.StringDecoder
import app.callbacks.GuideLanguageInvoker
import app.ui.handlers.GuideLanguageClickListener
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale
import language.LanguageItem
import app.settings.LanguageManager

class GuideNewLanguageAdapter(
    val activity: GuideLanguageActivity,
    val onSelected: GuideLanguageInvoker
) : BaseQuickAdapter<LanguageItem, BaseViewHolder>(
    R.layout.item_guide_lang, languageOrder
) {

    private val normalTypeface by lazy {
        Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }

    private val boldTypeface by lazy {
        Typeface.DEFAULT_BOLD
    }

    companion object {
        /**
         * Set once per process after the stored index has been reconciled, so later adapters skip
         * the save in the else branch.
         */
        var initialized = false

        /**
         * Passed directly to the adapter as its data, so reordering it in init changes what every
         * instance shows.
         */
        val languageOrder = arrayListOf(
            LanguageManager.english,
            LanguageManager.russian,
            LanguageManager.spanish,
            LanguageManager.german,
            LanguageManager.french,
            LanguageManager.turkish,
            LanguageManager.indonesian,
            LanguageManager.italian,
            LanguageManager.arabic,
            LanguageManager.korean,
            LanguageManager.portuguese,
            LanguageManager.hindi,
            LanguageManager.simplifiedChinese,
            LanguageManager.traditionalChinese,
            LanguageManager.vietnamese,
            LanguageManager.thai,
            LanguageManager.japanese,
        )

        /**
         * Both Chinese variants share the lang_10 drawable.
         */
        val flagResIds: LinkedHashMap<LanguageItem, Int> = linkedMapOf(
            Pair(LanguageManager.english, R.drawable.lang_0),
            Pair(LanguageManager.german, R.drawable.lang_1),
            Pair(LanguageManager.italian, R.drawable.lang_2),
            Pair(LanguageManager.russian, R.drawable.lang_3),
            Pair(LanguageManager.arabic, R.drawable.lang_4),
            Pair(LanguageManager.korean, R.drawable.lang_5),
            Pair(LanguageManager.spanish, R.drawable.lang_6),
            Pair(LanguageManager.portuguese, R.drawable.lang_7),
            Pair(LanguageManager.hindi, R.drawable.lang_8),
            Pair(LanguageManager.french, R.drawable.lang_9),
            Pair(LanguageManager.simplifiedChinese, R.drawable.lang_10),
            Pair(LanguageManager.traditionalChinese, R.drawable.lang_10),
            Pair(LanguageManager.indonesian, R.drawable.lang_11),
            Pair(LanguageManager.vietnamese, R.drawable.lang_12),
            Pair(LanguageManager.thai, R.drawable.lang_13),
            Pair(LanguageManager.japanese, R.drawable.lang_14),
            Pair(LanguageManager.turkish, R.drawable.lang_15)
        )
    }

    init {
        val loadLanguageIndex = UserDataHelper.loadLanguageIndex(activity)
        if (loadLanguageIndex == -1) {
            // No language chosen yet: pick the one matching the system locale
            val defaultLanguage =
                LanguageManager.languages.firstOrNull { item ->
                    if (LanguageManager.systemLocale.language == StringDecoder.decode("", "")) {
                        if (activity.getString(R.string.app_name) == StringDecoder.decode("", "")) {
                            item.locale == Locale.SIMPLIFIED_CHINESE
                        } else {
                            item.locale == Locale.TRADITIONAL_CHINESE
                        }
                    } else {
                        item.locale.language == LanguageManager.systemLocale.language
                    }
                } ?: LanguageManager.english
            // If no language matches the system locale, english is used; the index goes to
            // AppSettings and to storage before onSelected runs, so the callback sees the new
            // value.
            AppSettings.languageIndex = LanguageManager.languages.indexOf(defaultLanguage)
            UserDataHelper.saveLanguageIndex(
                activity,
                LanguageManager.languages.indexOf(defaultLanguage)
            )
            onSelected.invoke()

            // Reads back the index just saved. remove then add(0) moves that language to the
            // front, e.g. with spanish stored, [english, russian, spanish, german, …] becomes
            // [spanish, english, russian, german, …]; a language missing from the list is simply
            // inserted.
            languageOrder.apply {
                remove(
                    LanguageManager.languages[UserDataHelper.loadLanguageIndex(
                        activity
                    )]
                )
                add(
                    0,
                    LanguageManager.languages[UserDataHelper.loadLanguageIndex(activity)]
                )
            }
            initialized = true
        } else {
            // Only the first adapter in a process copies AppSettings.languageIndex into storage,
            // replacing the stored value with the in-memory one.
            if (!initialized) {
                UserDataHelper.saveLanguageIndex(activity, AppSettings.languageIndex)
                initialized = true
            }
            onSelected.invoke()
            languageOrder.apply {
                remove(LanguageManager.languages[AppSettings.languageIndex])
                add(
                    0,
                    LanguageManager.languages[AppSettings.languageIndex]
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: LanguageItem?) {
        // index is the position in LanguageManager.languages, not in languageOrder, so the
        // selection check and the click use the stored language index whatever the display order.
        item?.let { languageItem ->
            val index = LanguageManager.languages.indexOf(languageItem)
            val textView = holder.getView<AppCompatTextView>(R.id.tv_guide_language)
            textView.text = languageItem.name
            val highlighted = highlightedLanguages.contains(languageItem)
            // Storage is read on every bind, so rows follow whichever index was last saved.
            if (UserDataHelper.loadLanguageIndex(activity) == index) {
                holder.setBackgroundRes(R.id.cl_outline, R.drawable.bg_3_6)
                holder.setTextColor(
                    R.id.tv_guide_language,
                    ContextCompat.getColor(activity, R.color.white)
                )
                // A typeface is only assigned when it differs, which avoids a needless set on
                // rebind.
                if (textView.typeface != normalTypeface) {
                    textView.typeface = normalTypeface
                }
            } else {
                holder.setBackgroundRes(R.id.cl_outline, R.drawable.bg_2_6)
                holder.setTextColor(
                    R.id.tv_guide_language,
                    ContextCompat.getColor(activity, R.color.guide_lang_primary)
                )
                // Unselected rows in highlightedLanguages are bold, while the selected row is
                // always normal weight.
                if (highlighted) {
                    if (textView.typeface != boldTypeface) {
                        textView.typeface = boldTypeface
                    }
                } else if (textView.typeface != normalTypeface) {
                    textView.typeface = normalTypeface
                }
            }
            val flagResId = flagResIds[languageItem]
            // Languages without an entry in flagResIds get no flag set here.
            if (flagResId != null) {
                holder.setBackgroundRes(R.id.iv_flag, flagResId)
            }
            holder.getView<ConstraintLayout>(R.id.cl_outline).setOnClickListener(
                GuideLanguageClickListener(index, this)
            )
        }
    }

    /**
     * Declared after init, so it is assigned only after the init block has run, and init must not
     * read it.
     */
    val highlightedLanguages: Set<LanguageItem> =
        setOf(
            LanguageManager.english,
            LanguageManager.russian,
            LanguageManager.spanish,
            LanguageManager.german,
            LanguageManager.french,
            LanguageManager.arabic,
            LanguageManager.korean,
            LanguageManager.portuguese,
            LanguageManager.thai,
            LanguageManager.japanese
        )
}
