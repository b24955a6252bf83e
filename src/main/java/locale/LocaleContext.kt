package locale

import android.content.Context
import app.settings.LanguageManager

/**
 * This context with the app's locale.
 */
val Context.localeContext: Context get() = LanguageManager.localized(this)
