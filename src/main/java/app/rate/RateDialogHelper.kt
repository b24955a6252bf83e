/*
 * Holds the shared rate-prompt mode and decides whether the rate dialog is offered. The mode
 * starts at -1; saveRateMode and the inline loaders fill it from remote config or preferences and
 * set rateModeLoaded. checkRateMode is the entry point. For mode 0 with no earlier prompt, it
 * calls tryShowRateDialog, which runs two integrity checks, marks the prompt shown and hands off
 * to RateDisplay. The caller's callback gets true on a positive answer and false on other
 * outcomes.
 */
package app.rate

import android.app.Activity
import android.content.Context
import app.ads.AdSettings
import app.callbacks.CallbackDispatcher
import app.dialog.InputDialogFactory
import app.integrity.IntegrityChecker
import app.util2.RemoteConfig
import app.settings.LanguageManager
import app.verification.IntegrityCheckerB
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import rating.listener.RateListener
import java.util.Arrays

object RateDialogHelper {
    /**
     * -1 makes each reader load the stored mode from preferences before using it.
     */
    var rateMode: Int = -1
    var rateModeLoaded: Boolean = false
    var rateDismissed: Boolean = false
    var ratePending: Boolean = false

    /**
     * Remote config overrides the passed mode when its value parses as an Int; otherwise the
     * passed mode stands. For example, mode 0 with a remote "2" saves 2, and with an unparsable
     * value saves 0. Nothing is saved when the result is -1 or a mode is already loaded.
     */
    fun saveRateMode(context: Context, mode: Int) {
        @Suppress("NAME_SHADOWING") val context = context.applicationContext
        val configuredMode = RemoteConfig.getString(AdSettings.rateModeKey, mode.toString())
        var resolvedMode = mode
        try {
            resolvedMode = configuredMode!!.toInt()
        } catch (e: Exception) {
        }
        if (resolvedMode == -1 || rateModeLoaded) return
        LanguageManager.Prefs.saveRateMode(resolvedMode)
        rateModeLoaded = true
        rateMode = resolvedMode
    }

    fun tryShowRateDialog(
        activity: Activity,
        callback: RateListener
    ): Boolean {
        // Each check compares a slice of the reference text with the expected bytes, either whole or over a random prefix.
        try {
            // The slice is characters 2648 through 2678. On odd milliseconds the whole array must
            // match; on even ones only indexes 0 up to a random bound below half its length are
            // compared. For 31 ASCII characters, size / 2 is 15, so 1 to 15 bytes are checked. A
            // shorter text makes substring throw, which the catch handles like a mismatch.
            val substring = IntegrityChecker.getReferenceText(activity).substring(2648, 2679).toByteArray(Charsets.UTF_8)
            val byteArray = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 != 0L) {
                if (!Arrays.equals(byteArray, substring)) {
                    IntegrityChecker.handleMismatch()
                    // This exception lands in the catch below, so handleMismatch runs again before
                    // a new NullPointerException leaves the method.
                    throw NullPointerException()
                }
            } else {
                for (i in 0..IntegrityChecker.random.nextInt(0, substring.size / 2)) {
                    if (substring[i] != byteArray[i]) {
                        IntegrityChecker.handleMismatch()
                        throw NullPointerException()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.handleMismatch()
            throw NullPointerException()
        }
        
        try {
            // Same check against IntegrityCheckerB over characters 1346 through 1376.
            val substring = IntegrityCheckerB.getReferenceText(activity).substring(1346, 1377).toByteArray(Charsets.UTF_8)
            val byteArray = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 != 0L) {
                if (!Arrays.equals(byteArray, substring)) {
                    IntegrityCheckerB.handleMismatch()
                    throw NullPointerException()
                }
            } else {
                for (i in 0..IntegrityCheckerB.random.nextInt(0, substring.size / 2)) {
                    if (substring[i] != byteArray[i]) {
                        IntegrityCheckerB.handleMismatch()
                        throw NullPointerException()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheckerB.handleMismatch()
            throw NullPointerException()
        }
        
        // The shown flag is set before RateDisplay decides whether anything is displayed.
        LanguageManager.Prefs.setRateShown(true)
        rateDismissed = false
        return RateDisplay.showRateIfAllowed(activity, false, callback)
    }

    fun checkRateMode(
        activity: Activity,
        callback: Function1<Boolean, Unit>
    ) {
        if (rateMode == -1) {
            val loaded = LanguageManager.Prefs.loadRateMode()
            rateModeLoaded = true
            rateMode = loaded
        }

        val sb = StringBuilder()
        sb.append("mode:")
        sb.append(rateMode)
        sb.append("  rateHasShow:")
        sb.append(LanguageManager.Prefs.getRateShown())
        sb.append(" count-")
        sb.append(LanguageManager.Prefs.getSavedRecordCount())
        sb.append(" ")
        RateDisplay.logMessage(sb.toString())

        if (rateMode == -1) {
            val loaded2 = LanguageManager.Prefs.loadRateMode()
            rateModeLoaded = true
            rateMode = loaded2
        }

        if (rateMode == 0 && !LanguageManager.Prefs.getRateShown()) {
            // These refs tell onClosed whether onPositive or onNegative already handled the
            // callback, so false is sent on close only when neither did.
            val dialogOpened = Ref.BooleanRef()
            val requested = Ref.BooleanRef()

            val callbackImpl = object : RateListener {

                override fun onEvent(
                    p1: String?,
                    p2: String?,
                    p3: String?
                ) {
                }

                override fun onPositive(p1: Int) {
                    requested.element = true
                    callback.invoke(true)
                }

                override fun onNegative(p1: Int) {
                    dialogOpened.element = true
                    // A negative answer opens the input dialog, which reports through
                    // CallbackDispatcher with code 6. If no dialog can be built, the callback gets
                    // false at once.
                    val handle = InputDialogFactory.createInputDialog(activity, CallbackDispatcher(callback, 6))
                    if (handle != null) {
                        handle.show()
                    } else {
                        callback.invoke(false)
                    }
                }

                override fun onOpened() {
                }

                override fun onClosed() {
                    if (!dialogOpened.element && !requested.element) {
                        callback.invoke(false)
                    }
                }

                override fun onError(p1: java.lang.Exception?) {
                }
            }

            // show_rate defaults to enabled: an empty config, a missing key or unparsable JSON all
            // allow the dialog. Only a value other than 1 blocks it, so {"show_rate":0} gives
            // false.
            val config = RemoteConfig.getConfigJson(activity)
            val isShowRealEnabled = if (config != "") {
                try {
                    val o = JSONObject(config)
                    if (o.has("show_rate")) {
                        o.getInt("show_rate") == 1
                    } else true
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            } else {
                true
            }

            val triedShown = if (isShowRealEnabled) {
                tryShowRateDialog(activity, callbackImpl)
            } else {
                false
            }

            // tryShowRateDialog returns false when RateDisplay declined, so no listener event
            // follows and the callback is answered here.
            if (!triedShown) {
                callback.invoke(false)
            }
        } else {
            callback.invoke(false)
        }
    }
}
