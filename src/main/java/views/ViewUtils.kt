/*
 * Routes a plain click listener through singleClick with its 600 ms default.
 */
package views

import android.view.View

object ViewUtils {
    @JvmStatic
    fun setSafeOnClickListener(view: View, listener: View.OnClickListener) {
        view.singleClick { listener.onClick(it) }
    }
}
