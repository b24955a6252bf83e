/*
 * Fetches a string resource in the manager's locale through LanguageManager; getLocalized is the
 * form with no format arguments.
 */
package localization

import android.content.Context
import app.settings.LanguageManager

fun formatLocalized(manager: LanguageManager, resId: Int, context: Context, vararg args: Any): String =
    LanguageManager.getFormattedString(manager.locale, resId, context, *args)

fun getLocalized(manager: LanguageManager, resId: Int, context: Context): String = formatLocalized(manager, resId, context)
