/*
 * Routes clicks by kind to different screens: a debug dialog, a switch to unit 0 in the record
 * editor, a default condition in the target-range adapter, closing the account sheet, and saving a
 * custom name from a length-limited editor. Kind 2, and any kind above 5, matches no branch, so
 * those clicks do nothing.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import app.bus.AppEventBus
import app.startup.StringDecoder
import app.settings.UnitSettings
import app.settings.LanguageManager
import app.signin.AccountBottomSheetDialog
import app.targetrange.DialogBuilder
import app.targetrange.LengthLimitedEditor
import model.ConditionType
import app.popup.MessagePopup
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditTargetRangeAdapter

class ClickDispatchListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                DialogBuilder.create(target as DebugActivity, "")?.show()
            }
            1 -> {
                // Acts only when the unit actually changes, so repeated taps post no extra event
                // and trigger no extra refresh.
                if (UnitSettings.unit != 0) {
                    UnitSettings.unit = 0
                    AppEventBus.instance.post(StringDecoder.i("", ""))
                    (target as EditRecordActivity).onUnitChanged(0)
                }
            }
            3 -> {
                (target as EditTargetRangeAdapter).onConditionChanged(Pair(true, ConditionType.DEFAULT))
            }
            4 -> (target as AccountBottomSheetDialog).dismiss()
            5 -> {
                val editor = target as LengthLimitedEditor
                val editText = editor.editText
                val text = editText.text
                // Only trailing whitespace is removed, so a name of only spaces becomes empty and
                // is rejected by the next check.
                val name: String? = text?.toString()?.trimEnd()
                val activity = editor.activity
                if (name == null || name.length == 0) {
                    MessagePopup.show(activity, activity.window.decorView as ViewGroup, activity.getString(2131820775), 2131165504, CallbackDispatcher(editor, 4), null)
                    return
                }
                val items = editor.items
                val displayNames = ArrayList<String>(items.size)
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    // Each item is a name paired with a flag, and it is turned into the text the
                    // user sees so that the typed name can be compared with it.
                    displayNames.add(
                        LanguageManager.getDisplayName(iterator.next() as Pair<String, Boolean>, editor.context)
                    )
                }
                // Reject names that already exist, either as shown text or as a custom entry
                if (displayNames.contains(name) || items.contains(Pair(name, false))) {
                    MessagePopup.show(activity, activity.window.decorView as ViewGroup, activity.getString(2131820622), 2131165504, CallbackDispatcher(editor, 9), null)
                    return
                }
                // When checkLength returns false, nothing further happens here and the editor
                // stays open.
                if (editor.checkLength(name)) {
                    // A new name is passed on with false as its flag, the same form the duplicate
                    // check above looks for.
                    editor.callback?.invoke(Pair(name, false))
                    editor.dismiss()
                    return
                }
            }
        }
    }
}
