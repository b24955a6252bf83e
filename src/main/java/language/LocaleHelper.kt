/*
 * Answers locale questions for the app. It gives the device's own locale, the app's chosen locale
 * from LanguageManager, and that locale's text direction. It can also apply the chosen locale to a
 * context's resources.
 */
package language

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import app.settings.LanguageManager
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales[0]

    @JvmStatic
    fun currentLocale(): Locale = LanguageManager.locale

    /**
     * Whether the app's language is written right to left.
     */
    @JvmStatic
    fun isRtl(context: Context) = isRtl(currentLocale().language)

    @JvmStatic
    fun isRtl(language: String) = TextUtils.getLayoutDirectionFromLocale(Locale(language)) == View.LAYOUT_DIRECTION_RTL

    // Applies the app's locale to the resources of [context]
    @JvmStatic
    @Suppress("DEPRECATION")
    fun update(context: Context) {
        val resources = context.resources
        // Edits the configuration in place and then pushes it back, so later lookups through these
        // resources use the app's locale.
        resources.configuration.setLocale(currentLocale())
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
    }
}
