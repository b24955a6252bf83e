/*
 * Pads a view's bottom by the navigation bar height and keeps its other sides.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Any earlier bottom padding is replaced each time, not added to.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
