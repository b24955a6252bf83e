package util

import android.view.View
import support.ViewLookup

object Logs {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewLookup.findChildViewById(id, view)
}
