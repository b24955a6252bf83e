/*
 * Text watcher that sends every text change to the owner's checkLength and ignores its result;
 * null text passes null, and the before and after hooks do nothing.
 */
package app.targetrange

import android.text.Editable
import android.text.TextWatcher

class TextLengthWatcher(private val owner: LengthLimitedEditor) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.toString().let { text ->
            owner.checkLength(text)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
