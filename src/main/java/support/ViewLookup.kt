package support

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildView(id: Int, view: View): View? = findChildViewById(id, view)

    @JvmStatic
    fun find(id: Int, view: View): View? = findChildViewById(id, view)
}
