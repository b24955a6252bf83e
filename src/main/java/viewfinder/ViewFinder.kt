package viewfinder

import android.view.View
import support.ViewLookup

object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewLookup.findChildViewById(id, view)
}
