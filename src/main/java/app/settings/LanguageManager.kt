/*
 * Resolves the locale in use from an in-memory choice, then the saved language index, then the
 * system locale; appLocale, current and currentLocale all read that same locale. localized and
 * getFormattedString build resources for any locale. The other members forward to Prefs,
 * AppPreferences, RemoteConfig and LocaleHelper without caching.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import app.util2.RemoteConfig
import language.LanguageItem
import language.LocaleHelper
import settings.AppSettings
import java.util.Locale

/**
 * The app's languages and the locale in use, plus the app preferences reached through [Prefs].
 */
object LanguageManager {
    /**
     * A static field holding the Prefs object, so Java callers reach the preferences through
     * LanguageManager.
     */
    @JvmField
    val Prefs = app.prefs.Prefs

    val instance get() = this

    val english = LanguageItem("English", Locale.ENGLISH)
    val spanish = LanguageItem("Español", Locale("es"))
    val portuguese = LanguageItem("Português", Locale("pt"))
    val french = LanguageItem("Français", Locale.FRENCH)
    val german = LanguageItem("Deutsch", Locale.GERMAN)
    val italian = LanguageItem("Italiano", Locale.ITALIAN)
    val russian = LanguageItem("Русский", Locale("ru"))
    val japanese = LanguageItem("日本語", Locale.JAPANESE)
    val korean = LanguageItem("한국어", Locale.KOREAN)
    val turkish = LanguageItem("Türkçe", Locale("tr"))
    val indonesian = LanguageItem("Bahasa Indonesia", Locale("in"))
    val arabic = LanguageItem("العربية", Locale("ar"))
    val hindi = LanguageItem("हिन्दी", Locale("hi"))
    val thai = LanguageItem("ไทย", Locale("th"))
    val vietnamese = LanguageItem("Tiếng Việt", Locale("vi"))
    val simplifiedChinese = LanguageItem("简体中文", Locale.SIMPLIFIED_CHINESE)
    val traditionalChinese = LanguageItem("繁體中文", Locale.TRADITIONAL_CHINESE)

    /**
     * Indexed by the saved language index (language_sp/language_index).
     */
    val languages = listOf(
        english, spanish, portuguese, french, german, italian, russian, japanese, korean,
        turkish, indonesian, arabic, hindi, thai, vietnamese, simplifiedChinese, traditionalChinese,
    )

    /**
     * Asked of LocaleHelper on every read and never cached.
     */
    val systemLocale: Locale get() = LocaleHelper.getSystemLocale()

    /**
     * Null until the locale setter runs. Until then the getter tries the saved index: a failing
     * AppSettings read becomes -1, and -1 or any index past 16, say 20, makes getOrNull return
     * null, so the system locale is used.
     */
    private var chosen: Locale? = null

    /**
     * The locale in use: the one last set, else the saved language's (AppSettings.languageIndex), else the system one.
     */
    @JvmStatic
    var locale: Locale
        get() = chosen ?: languages.getOrNull(runCatching { AppSettings.languageIndex }.getOrDefault(-1))?.locale ?: systemLocale
        set(value) {
            // Kept in memory only: nothing here writes AppSettings.languageIndex, so after a
            // process restart the saved index or the system locale applies again.
            chosen = value
        }

    var appLocale: Locale
        get() = locale
        set(value) {
            // Routed through the locale setter, so it sets the in-memory choice too.
            locale = value
        }
    val current get() = locale
    val currentLocale get() = locale

    /**
     * Delegated to Prefs.showTargetRangeTip, so every read and write goes to that preference.
     */
    var showTargetRangeTip by Prefs::showTargetRangeTip
    val lastInterstitialTimestamp get() = AppPreferences.lastAdShownTime

    fun saveConditionFilter(index: Int) = Prefs.setConditionFilter(index)

    fun getRecordCount() = Prefs.recordCount

    fun setRecordCount(count: Int) {
        Prefs.recordCount = count
    }

    fun setRateDisabled(disabled: Boolean) {
        Prefs.rateDisabled = disabled
    }

    fun getSavedRateMode() = Prefs.loadRateMode()

    fun restoreNotes(notes: String) {
        Prefs.notes = notes
    }

    fun restoreRateShown(rated: Boolean) = Prefs.setRateShown(rated)

    fun isRateShown() = Prefs.getRateShown()

    // An analytics event is sent only when the remote config turns its key on
    fun isEnabled(key: String) = RemoteConfig.getString(key, "") == "true"

    fun isRtl(context: Context) = LocaleHelper.isRtl(context)

    fun getDisplayName(item: Pair<String, Boolean>, context: Context) = item.first

    /**
     * Works on a copy of the configuration, so the given context keeps its own locale.
     */
    fun localized(context: Context, locale: Locale = this.locale): Context =
        context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLocale(locale) })

    /**
     * Resolves resId in the given locale, whatever the app's current locale is.
     */
    fun getFormattedString(locale: Locale, resId: Int, context: Context, vararg args: Any): String =
        localized(context, locale).getString(resId, *args)
}
