/*
 * Routes a click or selection callback to one of several screens by the kind fixed at
 * construction, casting the argument to the type that kind expects. Kinds 0 to 2 toggle the record
 * screen's select dialog, leave the target-range screen, or step the guide pager without ever
 * finishing it. Every other kind treats the argument as an Int condition filter, saves it through
 * LanguageManager and finishes the hosting activity with RESULT_OK.
 */
package app.callbacks

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.history.HistoryFragment
import app.settings.LanguageManager
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity

class LayoutClickHandler(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                value as ConstraintLayout
                EditRecordActivity.Companion
                (target as EditRecordActivity).toggleSelectDialog()
                return Unit
            }
            1 -> {
                value as ImageView
                EditTargetRangeActivity.Companion
                (target as EditTargetRangeActivity).onBackPressed()
                return Unit
            }
            2 -> {
                value as AppCompatImageView
                NewGuideActivity.Companion
                val activity = target as NewGuideActivity
                val current = activity.getBinding().bannerViewPager.currentItem
                // The last reachable index depends on the ad page: with it the pager can advance
                // up to 3, without it up to 2. For example, on page 2 with no ad page the click
                // does nothing.
                if (current < (if (activity.hasAdPage()) 3 else 2)) {
                    activity.getBinding().bannerViewPager.setCurrentItem(current + 1, true)
                }
                return Unit
            }
            else -> {
                val conditionFilter = value as Int
                val fragment = target as HistoryFragment
                // Skipped while the fragment is detached, since requireActivity would throw then.
                if (fragment.isAdded) {
                    LanguageManager.saveConditionFilter(conditionFilter)
                    // The result is set before finish so that the caller receives RESULT_OK.
                    fragment.requireActivity().setResult(Activity.RESULT_OK)
                    fragment.requireActivity().finish()
                }
                return Unit
            }
        }
    }
}
