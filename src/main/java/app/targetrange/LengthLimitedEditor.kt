package app.targetrange

import android.app.Activity
import android.text.Selection
import android.view.ViewGroup
import android.widget.EditText
import app.callbacks.ActionHandler
import app.guard.InputGuardAction
import app.startup.StringDecoder
import app.popup.MessagePopup

class LengthLimitedEditor(
    private val activity: Activity,
    private val items: ArrayList<*>,
    private val callback: ActionHandler?
) : BaseInputGuard(activity) {

    private lateinit var editText: EditText
    private var dismissed: Boolean = false

    override fun getInputView(): EditText? {
        return try {
            editText
        } catch(e: Exception) {
            null
        }
    }

    // Cuts the text to 25 characters and shows a hint when it is longer.
    fun checkLength(input: String?): Boolean {
        input?.let {
            if (it.length > 25) {
                editText.setText(it.subSequence(0, 25))
                Selection.setSelection(editText.text, 25)

                val decorView = activity.window.decorView
                MessagePopup.show(
                    activity,
                    decorView as ViewGroup,
                    activity.getString(2131820624, StringDecoder.decode("", "")),
                    2131165504,
                    InputGuardAction(this, 7),
                    null
                )
                return false
            }
            return true
        }
        return false
    }

    override fun dismiss() {
        super.dismiss()
        dismissed = true
    }
}
