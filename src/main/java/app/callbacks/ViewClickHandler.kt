/*
 * Dispatches clicks by a type code fixed at construction, casting target and view to what each
 * code expects, so a wrong pairing throws ClassCastException. Type 0 runs a signature check, then
 * stores the trimmed feedback text and closes the feedback screen. Type 1 opens a new guide. Type
 * 4 runs the rate check and refreshes the tracker fragment in the background. Every other code
 * runs the rate check for an activity. invoke always returns Unit.
 */
package app.callbacks

import android.app.Activity
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.FeedbackActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import app.bridge.RefreshViewCoroutine
import app.bridge.TrackerFragment
import app.rate.RateDialogHelper
import app.dialog.FeedbackStore
import extensions.checkAndShowKeyboard
import integrity.SignatureVerifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Arrays

class ViewClickHandler(private val target: Any, private val type: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        when (type) {
            0 -> {
                val layout = view as ConstraintLayout
                val act = target as FeedbackActivity
                act.checkAndShowKeyboard()
                // Integrity check; fails hard on any mismatch
                try {
                    // substring throws if the signature string has fewer than 646 characters; the
                    // catch below turns that into a failure.
                    val signature = SignatureVerifier.getSignature(act).substring(615, 646)
                    val signatureBytes = signature.toByteArray()
                    val expectedBytes = "".toByteArray()
                    // On even milliseconds only a prefix is compared, from index 0 through a
                    // random lastIndex below half the signature length. A full match sets result
                    // to 134217728, which equals 0x8000000, so the xor is zero and fail is
                    // skipped. A mismatch sets 16, and fail is called.
                    if (System.currentTimeMillis() % 2 == 0L) {
                        val lastIndex = SignatureVerifier.random.nextInt(0, signatureBytes.size / 2)
                        var index = 0
                        var result = 0
                        while (true) {
                            if (index > lastIndex) {
                                result = 134217728
                                break
                            }
                            if (signatureBytes[index] != expectedBytes[index]) {
                                result = 16
                                break
                            }
                            index++
                        }
                        if ((result xor 0x8000000) != 0) {
                            SignatureVerifier.fail()
                        }
                    } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                        SignatureVerifier.fail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    SignatureVerifier.fail()
                }
                val text = act.binding.editText.text
                // If text is null, ?.trim() gives null and toString turns it into the string
                // "null".
                val msg = text?.trim().toString()
                FeedbackStore.saveFeedback(act, msg)
                FeedbackStore.feedbackSaved = true
                act.finish()
            }
            1 -> {
                (target as GuideLanguageActivity).openNewGuide(true)
            }
            4 -> {
                val layout = view as LinearLayout
                val fragment = target as TrackerFragment
                // The isAdded check keeps requireActivity from throwing while the fragment is
                // detached.
                if (fragment.isAdded) {
                    RateDialogHelper.checkRateMode(fragment.requireActivity()) { ViewBinderLambda(fragment, 2)(it) }
                    // The refresh runs on the IO dispatcher in the fragment's lifecycle scope, so
                    // it is cancelled along with that scope.
                    fragment.lifecycleScope.launch(Dispatchers.IO) { RefreshViewCoroutine(fragment, true).invokeSuspend() }
                }
            }
            else -> {
                val layout = view as ConstraintLayout
                val activity = target as Activity
                RateDialogHelper.checkRateMode(activity) { ActionLambda(activity, 7)(it) }
            }
        }
        return Unit
    }
}
