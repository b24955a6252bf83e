/*
 * Pairs a display name with the Locale it selects.
 */
package language

import java.util.Locale

class LanguageItem(val name: String, val locale: Locale)
