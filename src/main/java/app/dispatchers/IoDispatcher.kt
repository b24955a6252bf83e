package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class DispatcherHolder(@JvmField val dispatcher: CoroutineDispatcher)

object IoDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatcher = Dispatchers.IO

    override fun isDispatchNeeded(context: CoroutineContext) = dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}
