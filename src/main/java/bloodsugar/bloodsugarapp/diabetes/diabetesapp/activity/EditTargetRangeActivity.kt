package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditTargetRangeAdapter
import app.callbacks.ActionHandler
import app.callbacks.ButtonActionHandler
import app.callbacks.LayoutClickHandler
import app.callbacks.StateActionHandler
import app.ui.binding.CardListBinding
import app.startup.StringDecoder
import app.util2.AppHelper
import launchers.CoroutineLaunchers
import model.ConditionType
import app.settings.LanguageManager
import app.settings.UnitSettings
import app.targetrange.TargetRangeUtils
import support.ViewLookup

class EditTargetRangeActivity : HostActivity() {
    // Binds the layout's views; a missing view fails with its resource name.
    val binding: CardListBinding by a_2 { activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296288
        val actionImage = ViewLookup.findChildView(2131296288, view) as AppCompatImageView?
        if (actionImage != null) {
            id = 2131296289
            if ((ViewLookup.findChildView(2131296289, view) as AppCompatImageView?) != null) {
                id = 2131296311
                if ((ViewLookup.findChildView(2131296311, view) as AppCompatImageView?) != null) {
                    id = 2131296334
                    if ((ViewLookup.findChildView(2131296334, view) as AppCompatTextView?) != null) {
                        id = 2131296335
                        val actionText = ViewLookup.findChildView(2131296335, view) as AppCompatTextView?
                        if (actionText != null) {
                            id = 2131296358
                            if ((ViewLookup.findChildView(2131296358, view) as AppCompatTextView?) != null) {
                                id = 2131296388
                                val descriptionText = ViewLookup.findChildView(2131296388, view) as AppCompatTextView?
                                if (descriptionText != null) {
                                    id = 2131296578
                                    val tipLayout = ViewLookup.findChildView(2131296578, view) as ConstraintLayout?
                                    if (tipLayout != null) {
                                        id = 2131296579
                                        if ((ViewLookup.findChildView(2131296579, view) as ConstraintLayout?) != null) {
                                            val rootLayout = view as ConstraintLayout
                                            id = 2131296624
                                            if ((ViewLookup.findChildView(2131296624, view) as ConstraintLayout?) != null) {
                                                id = 2131296803
                                                val backIcon = ViewLookup.findChildView(2131296803, view) as ImageView?
                                                if (backIcon != null) {
                                                    id = 2131297071
                                                    val recyclerView = ViewLookup.findChildView(2131297071, view) as RecyclerView?
                                                    if (recyclerView != null) {
                                                        id = 2131297329
                                                        val spaceView = ViewLookup.findChildView(2131297329, view)
                                                        if (spaceView != null) {
                                                            return@a_2 CardListBinding(actionImage, actionText, descriptionText, tipLayout, rootLayout, backIcon, recyclerView, spaceView)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun getLayoutId(): Int {
        return 2131492895
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        CoroutineLaunchers.setThrottledClickListener(binding.backIcon, 600L, LayoutClickHandler(this, 1))
        if (LanguageManager.showTargetRangeTip) {
            LanguageManager.showTargetRangeTip = false
            binding.tipLayout.visibility = 0
        }
        CoroutineLaunchers.setThrottledClickListener(binding.actionImage, 600L, ButtonActionHandler(this, 1))
        CoroutineLaunchers.setThrottledClickListener(binding.tipLayout, 600L, StateActionHandler(this, 1))
        CoroutineLaunchers.setThrottledClickListener(binding.actionText, 600L, ActionHandler(this, 2))
        binding.descriptionText.setText(
            getString(
                R.string.title_target_description,
                getString(UnitSettings.getUnitLabel())
            )
        )
        binding.recyclerView.setAdapter(EditTargetRangeAdapter(this, ConditionType.getAll()))
    }

    override fun getRootView(): View {
        return binding.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        val dialog = TargetRangeUtils.activeDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        TargetRangeUtils.activeDialog = null
        TargetRangeUtils.rangeSaved = true
    }

    companion object {
    }
}
