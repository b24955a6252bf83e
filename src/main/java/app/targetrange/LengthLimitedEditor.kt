/*
 * Input dialog with OK and Cancel actions whose text checkLength holds to 25 characters. onCreate
 * must run before checkLength touches editText; getInputView returns null while editText is still
 * uninitialized. OK clicks go to ClickDispatchListener with code 5, and the over-length popup uses
 * CallbackDispatcher with code 7.
 */
package app.targetrange

import android.app.Activity
import android.os.Bundle
import android.text.Selection
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.callbacks.ClickDispatchListener
import app.callbacks.ActionHandler
import app.callbacks.CallbackDispatcher
import app.startup.StringDecoder
import app.popup.MessagePopup
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R

class LengthLimitedEditor(
    @JvmField val activity: Activity,
    val items: ArrayList<*>,
    val callback: ActionHandler?
) : BaseInputGuard(activity) {

    lateinit var editText: EditText
    @JvmField var dismissed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        editText = findViewById(R.id.et_input_dialog)
        findViewById<TextView>(R.id.tv_input_confirm).apply {
            setText(android.R.string.ok)
            setOnClickListener(ClickDispatchListener(this@LengthLimitedEditor, 5))
        }
        findViewById<TextView>(R.id.tv_input_cancel).apply {
            setText(android.R.string.cancel)
            setOnClickListener { dismiss() }
        }
    }

    override fun getInputView(): EditText? {
        return try {
            // Reading an uninitialized lateinit throws, and the catch turns that into null.
            editText
        } catch(e: Exception) {
            null
        }
    }

    // Cuts the text to 25 characters and shows a hint when it is longer.
    fun checkLength(input: String?): Boolean {
        // Null input returns false; text of 25 characters or fewer returns true and is left as it
        // is.
        input?.let {
            if (it.length > 25) {
                // If a TextLengthWatcher is attached, this setText re-enters checkLength with
                // exactly 25 characters, which returns true, so the recursion stops after one
                // level.
                editText.setText(it.subSequence(0, 25))
                // Puts the cursor at the end of the cut text, at position 25.
                Selection.setSelection(editText.text, 25)

                // The decor view is cast to ViewGroup so the popup can attach to it.
                val decorView = activity.window.decorView
                MessagePopup.show(
                    activity,
                    decorView as ViewGroup,
                    activity.getString(2131820624, StringDecoder.decode("", "")),
                    2131165504,
                    CallbackDispatcher(this, 7),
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
        // Set after super.dismiss so the flag records that dismiss has run.
        dismissed = true
    }
}
