/*
 * Dispatches one click callback to one of several screens, chosen by the integer kind fixed at
 * construction. invoke casts its argument to the view type that kind expects and casts target to
 * the matching activity, then runs that screen's action. Kinds 0 to 4 save and finish a record,
 * show the target-range tip, apply the chosen glucose unit and leave, leave the language screen,
 * or step the guide pager. Any other kind does nothing, and every branch returns Unit.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.settings.UnitSettings
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.LanguageSetActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity
import com.google.android.material.button.MaterialButton
import tracking.EventTracker

/**
 * target must be the activity type that kind selects in invoke, or the cast there throws
 * ClassCastException.
 */
class ButtonActionHandler(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(view: Any?): Any {
        when (kind) {
            0 -> {
                // The cast only checks the argument's type; any other view type throws before the
                // action runs.
                view as ImageView
                EditRecordActivity.Companion

                EditRecordActivity.saveAndFinish(target as EditRecordActivity, 2)
                return Unit
            }
            1 -> {
                view as AppCompatImageView
                EditTargetRangeActivity.Companion
                (target as EditTargetRangeActivity).binding.tipLayout.visibility = View.VISIBLE
                return Unit
            }
            2 -> {
                view as MaterialButton
                GlucoseUnitActivity.Companion
                // Stores the unit currently selected on the screen before the event is logged and
                // the screen is closed.
                UnitSettings.setGlucoseUnit((target as GlucoseUnitActivity).selectedUnit)
                val event = StringDecoder.decode("", "")

                EventTracker.instance.logEvent(event)
                (target as GlucoseUnitActivity).onBackPressed()
                return Unit
            }
            3 -> {
                view as ImageView
                LanguageSetActivity.Companion
                (target as LanguageSetActivity).onBackPressed()
                return Unit
            }
            4 -> {
                view as TextView
                NewGuideActivity.Companion
                val activity = target as NewGuideActivity
                val current = activity.getBinding().bannerViewPager.currentItem
                // The guide advances through indexes 0 to 2. For example, on page 1 it animates to
                // page 2, and on page 2 or beyond the guide is finished instead.
                if (current < 2) {
                    activity.getBinding().bannerViewPager.setCurrentItem(current + 1, true)
                } else {
                    activity.finishGuide()
                }
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
