/*
 * Dispatches one-argument callbacks for several screens by the kind fixed at construction.
 * Depending on kind it stores a picked condition on the record being edited, logs a screen-view
 * event, closes the ad-loading screen, scrolls the tracker's history list, or finishes the history
 * screen. Kinds 3 to 6 and any unlisted value fall into the last branch, so they need a TextView
 * argument and an AccountBottomSheetDialog target.
 */
package app.callbacks

import analytics.FbEventHelper
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bridge.TrackerFragment
import app.history.HistoryFragment
import app.signin.AccountBottomSheetDialog
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity

class MixedActionHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val pickedPosition = value as Int
                val activity = target as EditRecordActivity
                // The picked position is one more than the stored condition: position 1 stores 0
                // and position 3 stores 2. record must already be set, or !! throws
                // NullPointerException. refreshViews then redraws the screen with the new value.
                activity.record!!.condition = pickedPosition - 1
                activity.refreshViews()
                return Unit
            }
            1 -> {
                value as Context
                val event = StringDecoder.decode("", "")
                FbEventHelper.logScreenView(target as Activity, event)
                return Unit
            }
            2 -> {
                value as View
                val entry = OpenAdLoadingActivity.DEFAULT_VALUE
                // The screen-view event is logged only when ads are disabled, but the activity
                // finishes in either case.
                if (!(target as OpenAdLoadingActivity).isAdEnabled()) {
                    FbEventHelper.logScreenView(
                        target as OpenAdLoadingActivity,
                        StringDecoder.decode("", "")
                    )
                }
                (target as OpenAdLoadingActivity).finish()
                return Unit
            }
            7 -> {
                val position = value as Int

                val fragment = target as TrackerFragment
                // The position is kept on the fragment as well as scrolled to. The scroll is
                // silently skipped when binding or its list is null.
                fragment.pendingPosition = position
                fragment.binding?.historyList?.scrollToItem(position)
                return Unit
            }
            8 -> {
                value as ImageView
                val fragment = target as HistoryFragment
                // Guarded so that a detached fragment never calls requireActivity.
                if (fragment.isAdded) {
                    fragment.requireActivity().finish()
                }
                return Unit
            }
            else -> {
                value as TextView
                (target as AccountBottomSheetDialog).dismiss()
                return Unit
            }
        }
    }
}
