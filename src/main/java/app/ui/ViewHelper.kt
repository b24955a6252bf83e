/*
 * Shows or hides the add-notes screen's overlay. Any other activity, or a missing binding or
 * overlay, changes nothing.
 */
package app.ui

import android.app.Activity
import android.view.View
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity

object ViewHelper {
    @JvmStatic
    fun setOverlayHidden(hideOverlay: Boolean, activity: Activity) {
        (activity as? EditAddNotesActivity)?.binding?.overlay?.visibility = if (hideOverlay) View.GONE else View.VISIBLE
    }
}
