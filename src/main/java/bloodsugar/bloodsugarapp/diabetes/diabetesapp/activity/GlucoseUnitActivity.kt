package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.HostActivity
import app.callbacks.ButtonActionHandler
import app.callbacks.StateActionHandler
import app.callbacks.ViewClickListener
import app.callbacks.UnitAndBackClickListener
import com.google.android.material.button.MaterialButton
import app.ui.binding.DetailBinding
import app.startup.StringDecoder
import app.util2.AppHelper
import launchers.CoroutineLaunchers
import app.settings.UnitSettings
import support.ViewLookup

class GlucoseUnitActivity : HostActivity() {
    var selectedUnit: Int = UnitSettings.getGlucoseUnit()

    // Binds the layout's views; a missing view fails with its resource name.
    val binding: DetailBinding by a_2 { activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296298
        val firstUnitCheck = ViewLookup.findChildView(2131296298, view) as AppCompatImageView?
        if (firstUnitCheck != null) {
            id = 2131296299
            val secondUnitCheck = ViewLookup.findChildView(2131296299, view) as AppCompatImageView?
            if (secondUnitCheck != null) {
                id = 2131296316
                if ((ViewLookup.findChildView(2131296316, view) as TextView?) != null) {
                    id = 2131296345
                    val firstUnitText = ViewLookup.findChildView(2131296345, view) as AppCompatTextView?
                    if (firstUnitText != null) {
                        id = 2131296346
                        val secondUnitText = ViewLookup.findChildView(2131296346, view) as AppCompatTextView?
                        if (secondUnitText != null) {
                            id = 2131296391
                            val saveButton = ViewLookup.findChildView(2131296391, view) as MaterialButton?
                            if (saveButton != null) {
                                id = 2131296593
                                val firstUnitLayout = ViewLookup.findChildView(2131296593, view) as ConstraintLayout?
                                if (firstUnitLayout != null) {
                                    id = 2131296594
                                    val secondUnitLayout = ViewLookup.findChildView(2131296594, view) as ConstraintLayout?
                                    if (secondUnitLayout != null) {
                                        val rootLayout = view as ConstraintLayout
                                        id = 2131296624
                                        if ((ViewLookup.findChildView(2131296624, view) as ConstraintLayout?) != null) {
                                            id = 2131296803
                                            val backIcon = ViewLookup.findChildView(2131296803, view) as ImageView?
                                            if (backIcon != null) {
                                                id = 2131297336
                                                val spaceView = ViewLookup.findChildView(2131297336, view)
                                                if (spaceView != null) {
                                                    return@a_2 DetailBinding(firstUnitCheck, secondUnitCheck, firstUnitText, secondUnitText, saveButton, firstUnitLayout, secondUnitLayout, rootLayout, backIcon, spaceView)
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
        return 2131492899
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        updateUnitUi()
        binding.firstUnitLayout.setOnClickListener(ViewClickListener(this, 1))
        binding.secondUnitLayout.setOnClickListener(UnitAndBackClickListener(this, 2))
        CoroutineLaunchers.setThrottledClickListener(binding.saveButton, 600L, ButtonActionHandler(this, 2))
        CoroutineLaunchers.setThrottledClickListener(binding.backIcon, 600L, StateActionHandler(this, 2))
    }

    override fun getRootView(): View {
        return binding.rootLayout
    }

    fun updateUnitUi() {
        if (selectedUnit == 0) {
            binding.firstUnitText.alpha = 1.0f
            binding.firstUnitCheck.alpha = 1.0f
            binding.secondUnitText.alpha = 0.3f
            binding.secondUnitCheck.alpha = 0.0f
        } else {
            binding.firstUnitText.alpha = 0.3f
            binding.firstUnitCheck.alpha = 0.0f
            binding.secondUnitText.alpha = 1.0f
            binding.secondUnitCheck.alpha = 1.0f
        }
        if (selectedUnit == UnitSettings.getGlucoseUnit()) {
            binding.saveButton.visibility = 8
        } else {
            binding.saveButton.visibility = 0
        }
    }

    companion object {
    }
}
