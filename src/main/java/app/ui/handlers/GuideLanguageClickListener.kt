/*
 * Re-picking the saved language returns early, so the activity isn't recreated for nothing.
 */
package app.ui.handlers

import android.view.View
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideNewLanguageAdapter
import language.LocaleHelper
import settings.AppSettings

/** A language picked in the onboarding list: it is saved and the screen comes back in it. */
class GuideLanguageClickListener(
    @JvmField val languageIndex: Int,
    @JvmField val adapter: GuideNewLanguageAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = adapter.activity
        if (languageIndex == UserDataHelper.loadLanguageIndex(activity)) {
            return
        }
        // The in-memory setting, the saved index and the locale are all updated before recreate,
        // so the rebuilt activity comes up in the new language.
        AppSettings.languageIndex = languageIndex
        UserDataHelper.saveLanguageIndex(activity, languageIndex)
        LocaleHelper.update(activity)
        activity.recreate()
    }
}
