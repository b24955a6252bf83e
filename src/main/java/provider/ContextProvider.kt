/*
 * Reads and writes the application context through AppContextHolder and holds none itself.
 */
package provider

import android.content.Context
import core.AppContextHolder

object ContextProvider {
    var appContext: Context
        get() = AppContextHolder.context
        set(value) = AppContextHolder.setAppContext(value)
}
