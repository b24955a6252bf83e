/*
 * Sets the status-bar icon appearance through WindowCompat's insets controller for the activity's
 * window, which gives one call across Android versions.
 */
package app.statusbar

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarStyle {
    /** Dark status bar icons when [darkIcons], light ones otherwise. */
    fun update(darkIcons: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkIcons
    }
}
