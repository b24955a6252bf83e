/*
 * Toggles a note in the picker's selection. When the tapped note's text equals the "other" label,
 * it instead hands the current selection JSON to the adapter's edit listener.
 */
package app.ui.handlers

import android.view.View
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditNoteDialogAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemClickListener(
    private val item: Pair<String, Boolean>,
    private val adapter: EditNoteDialogAdapter,
    private val holder: BaseViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.first == adapter.activity.getString(R.string.other)) {
            adapter.editListener(adapter.toJsonString())
            return
        }
        // remove returns false when the note wasn't selected, so it is added. Pair equality
        // compares both the text and the flag.
        if (!adapter.selectedItems.remove(item)) adapter.selectedItems.add(item)
        adapter.notifyItemChanged(holder.adapterPosition)
    }
}
