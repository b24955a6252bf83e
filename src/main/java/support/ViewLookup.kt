/*
 * Calls ViewBindings.findChildViewById with the arguments swapped into its order.
 */
package support

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
