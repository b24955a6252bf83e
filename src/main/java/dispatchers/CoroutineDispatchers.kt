package dispatchers

import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    @JvmField
    val defaultDispatcher = Dispatchers.Default
}
