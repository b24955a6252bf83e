/*
 * show lays a dark, full-width text bar with an icon over a window's views, removes it two seconds
 * later and then calls the listener. showError is show with the warning icon, no listener and no
 * window.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

object MessagePopup {
    interface OnDismissListener {
        fun onDismiss()
    }

    @JvmStatic
    fun show(
        context: Context,
        parent: ViewGroup?,
        message: String,
        iconRes: Int,
        listener: OnDismissListener?,
        window: Window?,
    ) {
        // Tries the window's decor view, then parent, then the activity's decor view. If none is a
        // ViewGroup, nothing is shown and the listener never fires.
        val host = (window?.decorView ?: parent ?: (context as? Activity)?.window?.decorView) as? ViewGroup ?: return
        // Converts 16dp to pixels: at density 2.0 this is 32, which gives a top padding of 64 and
        // an icon gap of 16.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val popup = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            setBackgroundColor(0xE6212121.toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding * 2, padding, padding)
            compoundDrawablePadding = padding / 2
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        host.addView(popup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Posted on the popup view itself, so the removal and the listener run on the UI thread.
        popup.postDelayed({
            host.removeView(popup)
            listener?.onDismiss()
        }, 2000L)
    }

    @JvmStatic
    fun showError(context: Context, parent: ViewGroup?, message: String) =
        show(context, parent, message, R.drawable.ic_toast_warning, null, null)
}
