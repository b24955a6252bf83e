/*
 * Handles callbacks selected by the kind fixed at construction: saving a record, hiding the
 * target-range tip, leaving the glucose-unit screen, the rating prompt, opening history, chart
 * month labels and the note picker. Each branch casts the argument and target to the types its
 * kind needs and returns Unit. The rating branch reads and fills shared state on RateDialogHelper,
 * loading the rate mode from LanguageManager while it is still -1, before deciding whether to show
 * the dialog. Kinds 4 to 7 and any unlisted value reach the note-picker branch.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.TrackerFragment
import app.chart.BloodSugarChart
import app.chart.MonthLabel
import app.rate.RateDialogHelper
import app.rate.RateDisplay
import app.settings.LanguageManager
import app.startup.StringDecoder
import app.targetrange.NotePickerDialog
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.HistoryActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MainActivity
import launchers.CoroutineLaunchers
import org.json.JSONObject
import rating.RatePromptListener
import kotlinx.coroutines.Dispatchers
import lifecycle.LifecycleScopes

class StateActionHandler(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                value as ConstraintLayout
                EditRecordActivity.Companion
                // The save is launched only when validateInput returns false; otherwise this
                // branch does nothing.
                if (!(target as EditRecordActivity).validateInput()) {
                    val scope = LifecycleScopes.lifecycleScope(target as EditRecordActivity)
                    val activity = (target as EditRecordActivity)
                    // SaveRecordCoroutine runs on Dispatchers.IO inside the activity's lifecycle
                    // scope, so it is tied to that activity's lifecycle.
                    CoroutineLaunchers.launch(scope, Dispatchers.IO, SaveRecordCoroutine(activity, null), 2)
                }
                return Unit
            }
            1 -> {
                value as ConstraintLayout
                EditTargetRangeActivity.Companion
                (target as EditTargetRangeActivity).binding.tipLayout.visibility = View.GONE
                return Unit
            }
            2 -> {
                value as ImageView
                GlucoseUnitActivity.Companion
                (target as GlucoseUnitActivity).onBackPressed()
                return Unit
            }
            3 -> {
                val result = value as Boolean
                MainActivity.Companion
                // Only a true result continues, and only while the activity is neither destroyed
                // nor finishing.
                if (result) {
                    (target as MainActivity).let { activity ->

                        if (!activity.isDestroyed && !activity.isFinishing) {
                            // The rate mode is loaded from settings on first use
                            val enableShow = RateDialogHelper.rateDismissed
                            // -1 marks a mode not yet read. Once a value is stored, later calls
                            // skip the settings read.
                            if (RateDialogHelper.rateMode == -1) {
                                RateDialogHelper.rateMode = LanguageManager.getSavedRateMode()
                                RateDialogHelper.rateModeLoaded = true
                            }
                            // The logged enableShow is the rateDismissed value captured before the
                            // mode was loaded.
                            RateDisplay.logMessage("checkShowNew1Rate enableShow:" + enableShow + "  isShowNew1Rate-" + (RateDialogHelper.rateMode == 1))
                            // The dialog needs both rateDismissed set to true and a mode of 1. For
                            // example, mode 0 or rateDismissed false leaves the main screen
                            // unchanged.
                            if (RateDialogHelper.rateDismissed) {
                                if (RateDialogHelper.rateMode == -1) {
                                    RateDialogHelper.rateMode = LanguageManager.getSavedRateMode()
                                    RateDialogHelper.rateModeLoaded = true
                                }
                                if (RateDialogHelper.rateMode == 1) {
                                    // The listener is built around the same activity that shows
                                    // the dialog.
                                    RateDialogHelper.tryShowRateDialog(
                                        activity,
                                        RatePromptListener(activity)
                                    )
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            8 -> {
                val rateRequested = value as Boolean
                val fragment = target as TrackerFragment

                // Nothing happens while the fragment is detached, which keeps requireActivity from
                // throwing.
                if (fragment.isAdded) {
                    // When rateRequested is false, history opens at once. When it is true, the
                    // fragment only records pendingOpenHistory and does not open it.
                    if (!rateRequested) {
                        HistoryActivity.Companion
                        val activity = fragment.requireActivity()
                        val intent = Intent(activity, HistoryActivity::class.java).apply {
                            putExtra(StringDecoder.decode("", ""), false)
                        }
                        // The returned result is identified by request code 111.
                        activity.startActivityForResult(intent, 111)
                    } else {
                        fragment.pendingOpenHistory = true
                    }
                }
                return Unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val monthLabels = value as ArrayList<MonthLabel>
                val chart = (target as BloodSugarChart)
                val axisRenderer = chart.xAxisRenderer
                // The month labels replace the renderer's limit lines. The renderer is then set on
                // the chart again so that the chart uses the updated instance.
                axisRenderer.limitLines = monthLabels
                chart.chart.setXAxisRenderer(axisRenderer)
                return Unit
            }
            else -> {
                // The argument must be a Pair of a String and a Boolean, or a cast throws before
                // the callback runs. The dialog is dismissed only after the callback returns.
                val result = value as Pair<*, *>
                val dialog = target as NotePickerDialog
                dialog.callback.invoke(result.first as String, result.second as Boolean)
                dialog.dismiss()
                return Unit
            }
        }
    }
}
