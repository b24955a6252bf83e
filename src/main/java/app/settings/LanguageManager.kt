package app.settings

import android.content.Context
import android.content.res.Configuration
import app.util2.RemoteConfig
import language.LanguageItem
import language.LayoutDirection
import settings.AppSettings
import java.util.Locale

/**
 * The app's languages and the locale in use, plus the app preferences reached through [Prefs].
 */
object LanguageManager {
    @JvmField
    val Prefs = app.prefs.Prefs

    val instance get() = this

    val language1 = LanguageItem("English", Locale.ENGLISH)
    val language2 = LanguageItem("Español", Locale("es"))
    val language3 = LanguageItem("Português", Locale("pt"))
    val language4 = LanguageItem("Français", Locale.FRENCH)
    val language5 = LanguageItem("Deutsch", Locale.GERMAN)
    val language6 = LanguageItem("Italiano", Locale.ITALIAN)
    val language7 = LanguageItem("Русский", Locale("ru"))
    val language8 = LanguageItem("日本語", Locale.JAPANESE)
    val language9 = LanguageItem("한국어", Locale.KOREAN)
    val language10 = LanguageItem("Türkçe", Locale("tr"))
    val language11 = LanguageItem("Bahasa Indonesia", Locale("in"))
    val language12 = LanguageItem("العربية", Locale("ar"))
    val language13 = LanguageItem("हिन्दी", Locale("hi"))
    val language14 = LanguageItem("ไทย", Locale("th"))
    val language15 = LanguageItem("Tiếng Việt", Locale("vi"))
    val language16 = LanguageItem("简体中文", Locale.SIMPLIFIED_CHINESE)
    val language17 = LanguageItem("繁體中文", Locale.TRADITIONAL_CHINESE)

    /**
     * Indexed by the saved language index (language_sp/language_index).
     */
    val languages = listOf(
        language1, language2, language3, language4, language5, language6, language7, language8, language9,
        language10, language11, language12, language13, language14, language15, language16, language17,
    )

    val systemLocale: Locale get() = LayoutDirection.getSystemLocale()

    private var chosen: Locale? = null

    /**
     * The locale in use: the one last set, else the saved language's (AppSettings.languageIndex), else the system one.
     */
    @JvmStatic
    var locale: Locale
        get() = chosen ?: languages.getOrNull(runCatching { AppSettings.languageIndex }.getOrDefault(-1))?.locale ?: systemLocale
        set(value) {
            chosen = value
        }

    var appLocale: Locale
        get() = locale
        set(value) {
            locale = value
        }
    val current get() = locale
    val currentLocale get() = locale

    var showTargetRangeTip by Prefs::showTargetRangeTip
    val lastInterstitialTimestamp get() = AppPreferences.lastAdShownTime

    fun saveIndex(index: Int) = Prefs.setConditionFilter(index)

    fun save(index: Int) = Prefs.setConditionFilter(index)

    fun NumberFormat() = Prefs.recordCount

    fun setGuideShown(count: Int) {
        Prefs.recordCount = count
    }

    fun isIsFirstRate(disabled: Boolean) {
        Prefs.rateDisabled = disabled
    }

    fun getSavedRateMode() = Prefs.loadRateMode()

    fun restoreString(notes: String) {
        Prefs.notes = notes
    }

    fun restoreFlag(rated: Boolean) = Prefs.setRateShown(rated)

    fun currentFlag() = Prefs.getRateShown()

    // An analytics event is sent only when the remote config turns its key on
    fun isEnabled(key: String) = RemoteConfig.getString(key, "") == "true"

    fun isRtl(context: Context) = LayoutDirection.isRtl(context)

    fun getDisplayName(item: Pair<String, Boolean>, context: Context) = item.first

    fun localized(context: Context, locale: Locale = this.locale): Context =
        context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLocale(locale) })

    fun getFormattedString(locale: Locale, resId: Int, context: Context, vararg args: Any): String =
        localized(context, locale).getString(resId, *args)
}
