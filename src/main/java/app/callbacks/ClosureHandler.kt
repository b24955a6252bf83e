/*
 * Runs one of three callbacks on a stored target, chosen by kind: asking to confirm a record
 * deletion, routing the rate-dialog outcome in the tracker fragment, or closing a native
 * interstitial screen. Any kind other than 0 and 2 takes the interstitial branch.
 */
package app.callbacks

import android.widget.FrameLayout
import android.widget.TextView
import app.targetrange.DialogBuilder
import app.bridge.TrackerFragment
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity

class ClosureHandler(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val view: TextView = param as TextView
                val activity: EditRecordActivity = target as EditRecordActivity
                // The keyboard is hidden before the confirmation dialog appears. DialogBuilder may
                // return null, and then nothing is shown.
                activity.hideKeyboard(true)
                DialogBuilder.build(
                    activity,
                    DeleteConfirmListener(activity),
                    null,
                    R.string.Delete_Record_Confirm_Message,
                    null,
                    R.string.Delete,
                    R.string.Cancel,
                    20
                )?.show()
                Unit
            }
            2 -> {
                val rateRequested = param as Boolean
                val fragment: TrackerFragment = target as TrackerFragment
                // When no rate dialog was requested the editor opens at once. Otherwise opening
                // waits behind the pending flag.
                if (!rateRequested) {
                    fragment.openEditRecord()
                } else {
                    fragment.pendingOpenEditor = true
                }
                Unit
            }
            else -> {
                val overlay: FrameLayout = param as FrameLayout
                val activity: NativeInterstitialActivity = target as NativeInterstitialActivity
                val adHolder = activity.slot()
                // The native ad is destroyed before the screen finishes. A null holder or ad skips
                // only the destroy step.
                adHolder?.nativeAd?.destroy()
                activity.finish()
                Unit
            }
        }
    }
}
