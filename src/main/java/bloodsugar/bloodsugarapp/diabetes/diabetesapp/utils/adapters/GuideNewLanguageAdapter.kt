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
        var initialized = false

        val languageOrder = arrayListOf(
            LanguageManager.language1,
            LanguageManager.language7,
            LanguageManager.language2,
            LanguageManager.language5,
            LanguageManager.language4,
            LanguageManager.language10,
            LanguageManager.language11,
            LanguageManager.language6,
            LanguageManager.language12,
            LanguageManager.language9,
            LanguageManager.language3,
            LanguageManager.language13,
            LanguageManager.language16,
            LanguageManager.language17,
            LanguageManager.language15,
            LanguageManager.language14,
            LanguageManager.language8,
        )

        val flagResIds: LinkedHashMap<LanguageItem, Int> = linkedMapOf(
            Pair(LanguageManager.language1, R.drawable.lang_0),
            Pair(LanguageManager.language5, R.drawable.lang_1),
            Pair(LanguageManager.language6, R.drawable.lang_2),
            Pair(LanguageManager.language7, R.drawable.lang_3),
            Pair(LanguageManager.language12, R.drawable.lang_4),
            Pair(LanguageManager.language9, R.drawable.lang_5),
            Pair(LanguageManager.language2, R.drawable.lang_6),
            Pair(LanguageManager.language3, R.drawable.lang_7),
            Pair(LanguageManager.language13, R.drawable.lang_8),
            Pair(LanguageManager.language4, R.drawable.lang_9),
            Pair(LanguageManager.language16, R.drawable.lang_10),
            Pair(LanguageManager.language17, R.drawable.lang_10),
            Pair(LanguageManager.language11, R.drawable.lang_11),
            Pair(LanguageManager.language15, R.drawable.lang_12),
            Pair(LanguageManager.language14, R.drawable.lang_13),
            Pair(LanguageManager.language8, R.drawable.lang_14),
            Pair(LanguageManager.language10, R.drawable.lang_15)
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
                } ?: LanguageManager.language1
            AppSettings.languageIndex = LanguageManager.languages.indexOf(defaultLanguage)
            UserDataHelper.saveLanguageIndex(
                activity,
                LanguageManager.languages.indexOf(defaultLanguage)
            )
            onSelected.invoke()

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
        item?.let { languageItem ->
            val index = LanguageManager.languages.indexOf(languageItem)
            val textView = holder.getView<AppCompatTextView>(R.id.tv_guide_language)
            textView.text = languageItem.name
            val highlighted = highlightedLanguages.contains(languageItem)
            if (UserDataHelper.loadLanguageIndex(activity) == index) {
                holder.setBackgroundRes(R.id.cl_outline, R.drawable.bg_3_6)
                holder.setTextColor(
                    R.id.tv_guide_language,
                    ContextCompat.getColor(activity, R.color.white)
                )
                if (textView.typeface != normalTypeface) {
                    textView.typeface = normalTypeface
                }
            } else {
                holder.setBackgroundRes(R.id.cl_outline, R.drawable.bg_2_6)
                holder.setTextColor(
                    R.id.tv_guide_language,
                    ContextCompat.getColor(activity, R.color.guide_lang_primary)
                )
                if (highlighted) {
                    if (textView.typeface != boldTypeface) {
                        textView.typeface = boldTypeface
                    }
                } else if (textView.typeface != normalTypeface) {
                    textView.typeface = normalTypeface
                }
            }
            val mipmapResId = flagResIds[languageItem]
            if (mipmapResId != null) {
                holder.setBackgroundRes(R.id.iv_flag, mipmapResId)
            }
            holder.getView<ConstraintLayout>(R.id.cl_outline).setOnClickListener(
                GuideLanguageClickListener(index, this)
            )
        }
    }

    val highlightedLanguages: Set<LanguageItem> =
        setOf(
            LanguageManager.language1,
            LanguageManager.language7,
            LanguageManager.language2,
            LanguageManager.language5,
            LanguageManager.language4,
            LanguageManager.language12,
            LanguageManager.language9,
            LanguageManager.language3,
            LanguageManager.language14,
            LanguageManager.language8
        )
}
