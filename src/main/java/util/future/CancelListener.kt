/*
 * Completion handler that passes a Deferred's outcome to a future's completer. Cancellation
 * cancels the future, any other throwable fails it, and normal completion sets the value.
 */
package util.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
internal class CancelListener<T>(
        private val completer: CallbackToFutureAdapter.Completer<T>,
        private val deferred: Deferred<T>) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (cause is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(cause)
            }
        } else {
            // getCompleted is valid here because a null cause means the deferred finished
            // normally.
            completer.set(deferred.getCompleted())
        }
    }
}
