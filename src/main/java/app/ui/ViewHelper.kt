package app.ui

import android.view.View
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity

object ViewHelper {
    @JvmStatic
    fun toggle(hideOverlay: Boolean, activity: EditAddNotesActivity) {
        activity.binding.overlay.visibility = if (hideOverlay) View.GONE else View.VISIBLE
    }
}
