/*
 * Opens the glucose unit screen from a fragment's click.
 */
package app.text

import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.ClickListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity

class UnitClickListener(private val fragment: Fragment) : ClickListener {
    override fun onClick() {
        // requireActivity throws when the fragment isn't attached, so a late click is dropped
        // instead.
        if (!fragment.isAdded) return
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, GlucoseUnitActivity::class.java))
    }
}
