/*
 * Java-callable helper that runs an action through singleClick and discards its result.
 */
package clicks

import android.view.View
import views.singleClick

object ClickBinder {
    @JvmStatic
    fun bindClick(action: (View) -> Any?, view: View) {
        view.singleClick { action(it) }
    }
}
