package app.rate

import android.content.Context

fun setRateModeCoroutine(
    callback: (Boolean) -> Unit,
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
