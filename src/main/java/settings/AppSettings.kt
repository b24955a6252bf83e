/*
 * Keeps the chosen language locally in the "language_sp" group and hands the other lookups to
 * Prefs and LanguageManager.
 */
package settings

import android.content.Context
import app.prefs.Prefs
import app.settings.LanguageManager
import preference.PreferenceModel

object AppSettings : PreferenceModel() {
    override val groupName = "language_sp"

    /**
     * The index in LanguageManager.languages of the chosen language; -1 before one is chosen.
     */
    var languageIndex by registerInt("language_index", default = -1)

    fun getSelectedConditionId() = Prefs.getConditionFilter()

    /**
     * The pair is a note's name and whether the user made it, as tagText builds it.
     */
    fun noteLabel(item: Pair<String, Boolean>, context: Context) = LanguageManager.getDisplayName(item, context)
}
