/*
 * Binds the account sheet's views, which are passed in ready-made.
 */
package views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.peppa.widget.CircleImageView

class AccountSheetBinding(
    @JvmField val avatarImage: CircleImageView,
    @JvmField val closeButton: ImageView,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val nameText: TextView,
    @JvmField val secondaryAction: TextView,
    @JvmField val primaryAction: TextView,
    @JvmField val emailText: TextView,
) : ViewBinding {
    /**
     * The root is contentLayout's parent, so the cast throws if the layout has no parent yet.
     */
    override fun getRoot(): View = contentLayout.parent as View
}
