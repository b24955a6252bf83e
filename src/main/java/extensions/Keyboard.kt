/*
 * Asks the input method to show the keyboard for the focused view, but only when that view is an
 * EditText; otherwise it does nothing.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.checkAndShowKeyboard() {
    val focused = currentFocus as? EditText ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
}
