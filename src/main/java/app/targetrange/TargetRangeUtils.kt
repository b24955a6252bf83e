/*
 * Holds the shared checks for the target-range editor. applyRangeState tests the order of low,
 * target and high, tints each input, enables or dims the save button, and shows tv_error whenever
 * the values differ from the condition's defaults. validateRangeInput replaces one field's
 * unusable text and reports it through showRangeError. setupRangeInput installs input filters and
 * runs that per-field check when focus leaves or editing ends. The object also keeps the open
 * dialog and a saved flag as process-wide state, which RangeSaveAction updates.
 */
package app.targetrange

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Space
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.callbacks.ActivityCallback
import model.ConditionType
import input.DecimalDigitsInputFilter
import app.settings.LanguageManager
import app.settings.UnitSettings
import app.startup.StringDecoder
import app.popup.MessagePopup
import app.util2.AppHelper
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditTargetRangeActivity
import org.json.JSONArray

object TargetRangeUtils {
     /**
      * Set to true by RangeSaveAction after a successful store; this object never resets it.
      */
     var rangeSaved = false
     /**
      * RangeSaveAction dismisses this dialog and sets it to null after a save.
      */
     var activeDialog: Dialog? = null


    // Returns true when any of the three values is out of order.
    fun applyRangeState(activity: EditTargetRangeActivity, rootView: View?,
                        lowVal: String?,
                        targetVal: String?,
                        highVal: String?,
                        conditionType: ConditionType,
    ): Boolean {
        // Views are looked up under rootView on every call; with a null rootView every lookup is
        // null, and only the returned result is still computed.
        val lowInput = rootView?.findViewById<AppCompatEditText>(R.id.input_low)
        val lowLabel = rootView?.findViewById<AppCompatTextView>(R.id.low)
        val targetInput = rootView?.findViewById<AppCompatEditText>(R.id.input_target)
        val targetLabel = rootView?.findViewById<AppCompatTextView>(R.id.target)
        val highLabel = rootView?.findViewById<AppCompatTextView>(R.id.high)
        val highInput = rootView?.findViewById<AppCompatEditText>(R.id.input_high)
        val errorText = rootView?.findViewById<AppCompatTextView>(R.id.tv_error)
        val space = rootView?.findViewById<Space>(R.id.space)
        val saveButton = rootView?.findViewById<AppCompatButton>(R.id.save)

        // Missing or non-numeric values count as 0.0. Low is flagged when it is not below target,
        // e.g. low 100 with target 100.
        val lowError = (lowVal?.let { it.toDoubleOrNull() } ?: 0.0) >= (targetVal?.let { it.toDoubleOrNull() } ?: 0.0)
        val color = if (lowError)
            ResourcesCompat.getColor(activity.resources, R.color.misc_warning, null)
        else ResourcesCompat.getColor(activity.resources, 2131034285, null)

        lowInput?.backgroundTintList = ColorStateList.valueOf(color)

        // Target is flagged when it is not above low or is strictly above high. For 70, 140, 140
        // target is not flagged, since 140 > 140 is false, but highError and inOrder both catch
        // it.
        val targetError = (targetVal?.let { it.toDoubleOrNull() } ?: 0.0) <= (lowVal?.let { it.toDoubleOrNull() } ?: 0.0) || (targetVal?.let { it.toDoubleOrNull() } ?: 0.0) > (highVal?.let { it.toDoubleOrNull() } ?: 0.0)
        val targetColor = if (targetError)
            ResourcesCompat.getColor(activity.resources, R.color.misc_warning, null)
        else ResourcesCompat.getColor(activity.resources, 2131034285, null)

        targetInput?.backgroundTintList = ColorStateList.valueOf(targetColor)

        val highError = (highVal?.let { it.toDoubleOrNull() } ?: 0.0) <= (targetVal?.let { it.toDoubleOrNull() } ?: 0.0)
        val highColor = if (highError )
            ResourcesCompat.getColor(activity.resources, R.color.misc_warning, null)
        else ResourcesCompat.getColor(activity.resources, 2131034285, null)
        highInput?.backgroundTintList = ColorStateList.valueOf(highColor)

        // Save is enabled only for strictly increasing values, e.g. 70 < 100 < 140. Any other
        // order dims the button to 0.3, makes it unclickable and hides the space view.
        val inOrder =( (lowVal?.let { it.toDoubleOrNull() } ?: 0.0) < (targetVal?.let { it.toDoubleOrNull() } ?: 0.0)
                && (targetVal?.let { it.toDoubleOrNull() } ?: 0.0) < (highVal?.let { it.toDoubleOrNull() } ?: 0.0))
        if (inOrder) {
            saveButton?.isClickable = true
            saveButton?.alpha = 1.0f
            space?.visibility = View.VISIBLE
        }
        else {
            saveButton?.isClickable = false
            saveButton?.alpha = 0.3f
            space?.visibility = View.GONE
        }

        // Defaults are formatted the same way RangeLoadCallback formats them, so a freshly reset
        // range compares equal.
        val defaultArray = JSONArray(conditionType.defaultRangeJson())
        val defaultLow =
            AppHelper.formatGlucose(defaultArray.optDouble(0))
        val defaultTarget =
            AppHelper.formatGlucose(defaultArray.optDouble(1))
        val defaultHigh =
            AppHelper.formatGlucose(defaultArray.optDouble(2))

        // Values are compared as parsed doubles, so "100" and "100.0" match; an unparsable value
        // on both sides compares as null == null.
        val isDefault = (lowVal?.toDoubleOrNull() == defaultLow.toDoubleOrNull()) &&
                (targetVal?.toDoubleOrNull() == defaultTarget.toDoubleOrNull()) &&
                (highVal?.toDoubleOrNull() == defaultHigh.toDoubleOrNull())
        errorText?.visibility = if (isDefault) View.GONE else View.VISIBLE
        // Each error flag implies that inOrder is false, so the result always equals !inOrder;
        // true means the range is invalid.
        return (lowError || targetError || highError || !inOrder)
    }

    /**
     * Call once per field: the filters and both listeners replace any previously set on that
     * field.
     */
    fun setupRangeInput(
        activity: EditTargetRangeActivity, rootView: View?,
        input: AppCompatEditText?, defaultValue: String?, window: Window, onUpdate: (String?) -> Unit
    ) {
        // The unit setting chooses the filter set, limiting input to 4 characters for unit 0 and 3
        // otherwise.
        if (UnitSettings.unit == 0) {
            input?.filters = arrayOf(
                DecimalDigitsInputFilter(1, 2, true),
                InputFilter.LengthFilter(4)
            )
        } else {
            input?.filters = arrayOf(
                DecimalDigitsInputFilter(0, 3, false),
                InputFilter.LengthFilter(3)
            )
        }

        // Leaving the field validates it first, so onUpdate receives the corrected text rather
        // than what was typed.
        input?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateRangeInput(activity, rootView,input, defaultValue,window)
                onUpdate(input.text?.toString())
            }
        }

        // The IME Done action and an Enter key-down both follow the same validate-then-update
        // path.
        input?.setOnEditorActionListener { _, actionId, event ->
            val doneByImeAction = actionId == EditorInfo.IME_ACTION_DONE
            val doneByEnterKey =
                event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN

            if (doneByImeAction || doneByEnterKey) {
                validateRangeInput(activity, rootView,input, defaultValue,window)
                onUpdate(input.text?.toString())
                // Returning false leaves the event unconsumed, so the platform's default handling
                // for the action still runs.
                false
            } else {
                false
            }
        }
    }

    // Corrects the field in place and returns true when its value had to be replaced.
    fun validateRangeInput(activity: android.app.Activity, rootView: View?,
                                   input: AppCompatEditText?,
                                   defaultValue: String?,
                                   window: Window?
                                   ): Boolean {
        val text = input?.text?.toString()
        // The branches are tried in order (unparsable, format check, below 18.0, above 630.0), and
        // only the first match replaces the text.
        var invalidValue = true
        val failsFormatCheck = text?.let {
            it.startsWith(
                StringDecoder.decode("", ""), false
            ) ||
                    it.endsWith(
                        StringDecoder.decode("", "")
                    )
        } ?: false
        // Both bounds are checked on the unit-rounded value, and an unparsable text counts as 0.0
        // here.
        val isTooLow = AppHelper.roundGlucoseForUnit(text?.toDoubleOrNull() ?: 0.0) < 18.0

        val isTooHigh =  AppHelper.roundGlucoseForUnit(text?.toDoubleOrNull() ?: 0.0) > 630.0

        // Null, empty or non-numeric text fails this check, and its branch comes first, so such
        // text never reaches the bound checks.
        val isValid = text != null && text.isNotEmpty() && text.toDoubleOrNull() != null

        if (!isValid) {
            invalidValue = true
            // When no defaultValue is given, the field falls back to the formatted lower bound.
            if (defaultValue == null || defaultValue.isEmpty()) {
                input?.setText(AppHelper.formatGlucose(18.0))
            } else {
                input?.setText(defaultValue)
            }
            showRangeError(rootView, activity,window)
        } else if (failsFormatCheck) {
            // This branch writes defaultValue as given, with no fallback for null or empty.
            input?.setText(defaultValue)
            showRangeError(rootView, activity,window)
        } else if (isTooLow) {
            input?.setText(AppHelper.formatGlucose(18.0))
            showRangeError(rootView, activity,window)
        } else if (isTooHigh) {
            input?.setText(AppHelper.formatGlucose(630.0))

            showRangeError(rootView, activity,window)
        }
        else invalidValue = false


        // Moves the cursor to the end of whatever text the field now holds, whether replaced or
        // not.
        val cursorPosition = input?.text?.toString()?.length ?: 0
        input?.setSelection(cursorPosition)
        // True whenever a branch replaced the text; RangeSaveAction treats that as a failed field.
        return invalidValue
    }

    /**
     * The message embeds the allowed range, formatted from 18.0 and 630.0, followed by the current
     * unit label. rootView must be a ViewGroup or null, or the cast throws.
     */
    fun showRangeError(rootView: View?, activity: Activity, dialogWindow: Window?) {
        MessagePopup.show(
            activity, rootView as ViewGroup?,
            LanguageManager.getFormattedString(
                LanguageManager.current,
                R.string.range_input_error,
                activity,
                "${AppHelper.formatGlucose(18.0)}" + "~" + "${AppHelper.formatGlucose(630.0)}" +
                        " " + activity.getString(UnitSettings.getUnitLabel())
            ), R.drawable.toast_complete, ActivityCallback(activity, 8), dialogWindow
        )
    }
}
