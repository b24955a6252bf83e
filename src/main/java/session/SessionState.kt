/*
 * init stores the index and then sets initialized; until then the index is -1.
 */
package session

import android.content.Context

object SessionState {
    var initialized = false
    var selectedIndex = -1

    fun init(context: Context, selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        initialized = true
    }
}
