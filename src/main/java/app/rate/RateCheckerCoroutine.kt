/*
 * Loads the stored rate mode into RateDialogHelper at most once, then reports true to the callback
 * on the main dispatcher. The class runs this as a suspend lambda.
 */
package app.rate

import app.callbacks.StateActionHandler
import app.settings.LanguageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RateCheckerCoroutine(val callback: StateActionHandler, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = rateCheckerCoroutine(callback)
}

suspend fun rateCheckerCoroutine(
    callback: StateActionHandler
) {
    // The loaded flag guards the read, not the mode value, so a stored -1 is not read again.
    if (!RateDialogHelper.rateModeLoaded) {
        val loadedMode = LanguageManager.Prefs.loadRateMode()
        RateDialogHelper.rateModeLoaded = true
        RateDialogHelper.rateMode = loadedMode
    }

    withContext(Dispatchers.Main) { callback.invoke(true) }
    return
}
