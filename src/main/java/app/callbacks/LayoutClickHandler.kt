package app.callbacks

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.history.HistoryFragment
import app.settings.LanguageManager
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity
import com.inmobi.media.Ge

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
                val current = activity.getBinding().viewPager.currentItem
                if (activity.canGoNext(current)) {
                    activity.getBinding().viewPager.setCurrentItem(current + 1, true)
                }
                return Unit
            }
            3 -> {
                val result = p1 as Boolean
                return Ge.a(target as Ge, result)
            }
            else -> {
                val updateResult = p1 as Int
                val languageIdx = updateResult
                val fragment = target as HistoryFragment
                if (fragment.isAdded) {
                    LanguageManager.save(languageIdx)
                    fragment.requireActivity().setResult(-1)
                    fragment.close()
                }
                return Unit
            }
        }
    }
}
