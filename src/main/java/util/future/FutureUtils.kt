/*
 * Wraps a Deferred as a ListenableFuture, which CancelListener completes once the deferred
 * finishes.
 */
package util.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

object FutureUtils {

    fun <T> toListenableFuture(deferred: Deferred<T>): ListenableFuture<T> {
        return CallbackToFutureAdapter.getFuture { completer ->
            deferred.invokeOnCompletion(CancelListener(completer, deferred))
            // The returned deferred serves only as the future's debug tag.
            deferred
        }
    }
}
