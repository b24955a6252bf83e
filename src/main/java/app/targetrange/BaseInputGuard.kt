/*
 * A dialog whose subclass names its text field through getInputView. When that returns null, it
 * behaves as a plain Dialog.
 */
package app.targetrange

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** A dialog around one text input: the keyboard comes up with it and goes away when it closes. */
open class BaseInputGuard(activity: Activity) : Dialog(activity) {
    open fun getInputView(): EditText? = null

    override fun show() {
        // This runs after super.show, so content set up in the dialog's onCreate exists before the
        // field takes focus.
        super.show()
        getInputView()?.let {
            it.requestFocus()
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss, while the field is still attached and its
        // window token is valid.
        getInputView()?.let {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
        super.dismiss()
    }
}
