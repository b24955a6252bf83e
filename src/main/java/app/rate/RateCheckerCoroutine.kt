package app.rate

import app.callbacks.StateActionHandler
import app.settings.LanguageManager

fun rateCheckerCoroutine(
    callback: StateActionHandler
) {
    if (!RateDialogHelper.rateModeLoaded) {
        val loadedMode = LanguageManager.Prefs.loadRateMode()
        RateDialogHelper.rateModeLoaded = true
        RateDialogHelper.rateMode = loadedMode
    }

    callback.invoke(true)
    return
}
