/*
 * Removes the tapped note row from the adapter's note list.
 */
package listeners

import android.view.View
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditAddNotesAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DeleteClickListener(
    private val adapter: EditAddNotesAdapter,
    private val holder: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        // adapterPosition is -1 while the holder is detached or its position is pending, so such
        // taps do nothing.
        if (position !in adapter.notes.indices) return
        adapter.notes.removeAt(position)
        // Notifying the single removal after the list changes lets the adapter animate just that
        // row.
        adapter.notifyItemRemoved(position)
    }
}
