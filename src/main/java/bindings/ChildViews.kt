package bindings

import android.view.View
import support.ViewLookup

object ChildViews {
    @JvmStatic
    fun find(id: Int, view: View): View? = ViewLookup.findChildViewById(id, view)
}
