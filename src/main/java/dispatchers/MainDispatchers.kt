package dispatchers

import kotlinx.coroutines.Dispatchers

object MainDispatchers {
    @JvmField
    val dispatcher = Dispatchers.Main

    @JvmField
    val defaultDispatcher = Dispatchers.Default
}
