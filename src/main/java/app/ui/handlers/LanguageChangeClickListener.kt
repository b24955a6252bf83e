/*
 * Switches the app language when a language row is clicked. The chosen index is saved and the
 * locale is updated. Then every open activity is finished, the splash screen is started, and the
 * process ends.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.os.Process
import android.view.View
import language.LocaleHelper
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.LanguageAdapter
import java.util.LinkedList
import lifecycle.ActivityStack

class LanguageChangeClickListener(
    @JvmField val languageIndex: Int,
    @JvmField val adapter: LanguageAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Picking the language that is already saved does nothing.
        if (languageIndex == UserDataHelper.loadLanguageIndex(adapter.activity)) {
            return
        }
        val activity = adapter.activity
        UserDataHelper.saveLanguageIndex(activity, languageIndex)
        LocaleHelper.update(activity)
        // Finish every open activity, then relaunch from the splash screen and end the process.
        synchronized(ActivityStack::class.java) {
            // Iterating over a copy means changes to ActivityStack.activities made during finish()
            // cannot disturb the loop. The lock is held on the ActivityStack class.
            for (openActivity in LinkedList<Activity>(ActivityStack.activities)) {
                if (!openActivity.isFinishing) {
                    openActivity.finish()
                }
            }
        }
        // The splash activity is started before the process is killed, so the app relaunches under
        // the saved language.
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        Process.killProcess(Process.myPid())
        System.exit(0)
        throw RuntimeException(StringDecoder.decode("", ""))
    }
}
