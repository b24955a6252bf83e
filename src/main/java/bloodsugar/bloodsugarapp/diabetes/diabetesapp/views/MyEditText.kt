/*
 * Edit text that reports itself as focused at all times and calls an optional paste listener
 * whenever the paste context-menu item is chosen.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views

import paste.PasteListener

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class MyEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    override fun isFocused(): Boolean {
        return true
    }

    @JvmField
    var pasteListener: PasteListener? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Ai chạm vào "Dán"
        if (id == android.R.id.paste) {
            // The listener runs before super, so it fires before the pasted text is inserted.
            pasteListener?.onPaste()
        }

        return super.onTextContextMenuItem(id)
    }

    fun setPasteListener(listener: PasteListener) {
        pasteListener = listener
    }
}
