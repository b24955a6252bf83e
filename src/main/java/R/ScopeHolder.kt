/*
 * Shared main-thread coroutine scope; its SupervisorJob keeps one child's failure from cancelling
 * the others.
 */
package R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object ScopeHolder {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
