/*
 * Static application context; it must be set before reading, because lateinit throws otherwise.
 */
package core

import android.content.Context

object AppContextHolder {
    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    fun setAppContext(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
