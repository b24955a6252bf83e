/*
 * Date locale read again on each access, so it follows the current default locale.
 */
package locales

import java.util.Locale

object Locales {
    @JvmStatic
    val DATE: Locale
        get() = Locale.getDefault()
}
