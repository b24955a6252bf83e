/*
 * Lets the user reorder notes in EditAddNotesAdapter by long-press drag. Moves reorder the
 * adapter's data list in place through adjacent swaps. A dragged row is dimmed and enlarged in
 * onSelectedChanged, and clearView restores it and refreshes the list. Swipe flags are zero, so
 * onSwiped has nothing to do.
 */
package app.ui.handlers

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditAddNotesAdapter

class NoteDragCallback(@JvmField val bindings: NoteBindings) : androidx.recyclerview.widget.ItemTouchHelper.Callback() {

    override fun clearView(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Calling notifyDataSetChanged while RecyclerView is computing a layout throws
        // IllegalStateException, so the refresh is skipped in that state.
        if (!bindings.recyclerView.isComputingLayout()) {
            ((bindings.adapter as EditAddNotesAdapter).notifyDataSetChanged())
        }
        viewHolder.itemView.setAlpha(1.0f)
        viewHolder.itemView.setScaleX(1.0f)
        viewHolder.itemView.setScaleY(1.0f)
    }

    override fun getMovementFlags(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Int {
        // Drag flags 15 are UP|DOWN|LEFT|RIGHT (1|2|4|8). Swipe flags are 0.
        return makeMovementFlags(15, 0)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onChildDraw(c: android.graphics.Canvas, recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades as it slides. For example, dX = 150 on a 600-pixel-wide row gives
            // alpha 1 − 0.25 = 0.75.
            val alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth())
            viewHolder.itemView.setAlpha(alpha)
            viewHolder.itemView.setTranslationX(dX)
            viewHolder.itemView.setScaleX(1.5f)
            viewHolder.itemView.setScaleY(1.5f)
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onMove(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, target: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
        // Rows of different view types cannot swap places.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false
        }
        val fromPosition = viewHolder.getAdapterPosition()
        val toPosition = target.getAdapterPosition()
        val adapter = bindings.adapter as EditAddNotesAdapter
        val items = adapter.data
        // The dragged item is moved one step at a time. For example, moving from 1 to 4 swaps
        // (1,2), (2,3) and (3,4), and rows 2–4 each shift up one place.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                java.util.Collections.swap(items, i, i + 1)
            }
        } else {
            // Moving from 4 to 1 gives limit 2, so i runs 4, 3, 2 and swaps (4,3), (3,2), (2,1).
            // When the two positions are equal, no swap happens.
            val limit = toPosition + 1
            if (limit <= fromPosition) {
                for (i in fromPosition downTo limit) {
                    java.util.Collections.swap(items, i, i - 1)
                }
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSelectedChanged(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        if (actionState == androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG) {
            holder?.itemView?.setAlpha(0.9f)
            holder?.itemView?.setScaleX(1.05f)
            holder?.itemView?.setScaleY(1.05f)
        }
    }

    override fun onSwiped(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, direction: Int) {
    }
}
