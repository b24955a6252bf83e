/*
 * Reads a string in another locale by copying the configuration and using a context built from the
 * copy, which leaves the given context's own locale untouched.
 */
package support

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object TextResolver {
    @JvmStatic
    fun resolveString(locale: Locale, resId: Int, context: Context): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).getString(resId)
    }
}
