/*
 * Text view with the default text view style that reports itself as focused at all times, whatever
 * its real focus.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AlwaysFocusedACTV(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {
    override fun isFocused(): Boolean {
        return true
    }
}
