/*
 * Clears the focused view when the soft keyboard closes. It acts only after globalLayoutListener
 * is added to a view tree observer.
 */
package input

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

class KeyboardWatcher(@JvmField val activity: Activity) {
    @JvmField
    var listener: Any? = null
    private var shown = false

    @JvmField
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.window.decorView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        // The keyboard counts as open when more than a quarter of the window is hidden: height
        // 2000 with frame bottom 1200 hides 800, which is over 500.
        val visible = root.height - frame.bottom > root.height / 4
        // Focus is cleared only on the change from open to closed.
        if (shown && !visible) activity.currentFocus?.clearFocus()
        shown = visible
    }
}
