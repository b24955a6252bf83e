package dispatchers

import app.dispatchers.DispatcherHolder
import kotlinx.coroutines.Dispatchers

object MainDispatchers {
    @JvmField
    val dispatcher = Dispatchers.Main

    @JvmField
    val defaultDispatcher = DispatcherHolder(Dispatchers.Default)
}
