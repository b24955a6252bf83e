package viewlookup

import android.view.View
import support.ViewLookup

object ErrorLogger {
    @JvmStatic
    fun findChildView(id: Int, view: View): View? = ViewLookup.findChildViewById(id, view)
}
