/*
 * Runs RateDialogHelper.saveRateMode with mode 0 or -1, then reports whether a rate mode is
 * loaded.
 */
package app.rate

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class SetRateModeCoroutine(val callback: (Boolean) -> Any?, val context: Context?, val useDefaultMode: Boolean, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setRateModeCoroutine(callback, context, useDefaultMode)
}

fun setRateModeCoroutine(
    callback: (Boolean) -> Any?,
    context: Context?,
    useDefaultMode: Boolean
) {
    try {
        // A null context throws here and the error is only printed, so the callback still runs.
        RateDialogHelper.saveRateMode(context!!, if (useDefaultMode) 0 else -1)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    callback.invoke(RateDialogHelper.rateModeLoaded)
    return
}
