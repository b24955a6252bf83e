package session

import android.content.Context

object SessionState {
    var initialized = false
    var value = -1

    fun init(context: Context, value: Int) {
        this.value = value
        initialized = true
    }
}
