package app.callbacks

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.history.HistoryFragment
import app.settings.LanguageManager
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity

class LayoutClickHandler(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as ConstraintLayout
                EditRecordActivity.Companion
                (target as EditRecordActivity).toggleSelectDialog()
                return Unit
            }
            1 -> {
                p1 as ImageView
                EditTargetRangeActivity.Companion
                (target as EditTargetRangeActivity).onBackPressed()
                return Unit
            }
            2 -> {
                p1 as AppCompatImageView
                NewGuideActivity.Companion
                val activity = target as NewGuideActivity
                val current = activity.getPrimaryViewPager().bannerViewPager.currentItem
                if (current < (if (activity.hasAdPage()) 3 else 2)) {
                    activity.getPrimaryViewPager().bannerViewPager.setCurrentItem(current + 1, true)
                }
                return Unit
            }
            else -> {
                val updateResult = p1 as Int
                val languageIdx = updateResult
                val fragment = target as HistoryFragment
                if (fragment.isAdded) {
                    LanguageManager.saveConditionFilter(languageIdx)
                    fragment.requireActivity().setResult(-1)
                    fragment.requireActivity().finish()
                }
                return Unit
            }
        }
    }
}
