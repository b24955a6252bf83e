/*
 * Shows the last guide page, built in code without a layout file: a centred title with a
 * full-width button below it. Tapping the button marks the guide as done in UserPrefs and replaces
 * the whole task with the main screen.
 */
package fragments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import prefs.UserPrefs

class GuideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 24 dp in pixels, used for the padding and the button's top margin; at density 2.0 this
        // is 48 px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            setText(R.string.guide_3)
            textSize = 22f
            gravity = Gravity.CENTER
        }
        val done = Button(context).apply {
            setText(R.string.complete)
            setOnClickListener { finishGuide() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(done, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = padding
            })
        }
    }

    private fun finishGuide() {
        // There is no activity when the fragment is detached, and the tap then does nothing.
        val activity = activity ?: return
        // Set before the new screen starts, so the flag is already saved when the guide goes away.
        UserPrefs.isGuideCompleted = true
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // main screen cannot return to the guide.
        activity.startActivity(
            Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
