package app.rate

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class SetRateModeCoroutine(val callback: (Boolean) -> Any?, val context: Context?, val rtl: Boolean, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setRateModeCoroutine(callback, context, rtl)
}

fun setRateModeCoroutine(
    callback: (Boolean) -> Any?,
    context: Context?,
    rtl: Boolean
) {
    try {
        RateDialogHelper.saveRateMode(context!!, if (rtl) 0 else -1)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    callback.invoke(RateDialogHelper.rateModeLoaded)
    return
}
