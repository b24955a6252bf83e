// Stand-in for the peppa settings list descriptors: what ContainerView reads from a group and from each of its rows.
package com.peppa.widget.setting.view

import android.view.View

/** A group of rows under an optional header; sizes are in dp, colours and texts are resource ids (0: none). */
interface GroupDescriptor {
    val headerRes: Int
    val background: Int
    val padding: Int
    val marginStart: Int
    val marginEnd: Int
    /** A collapsible group hides or shows its rows when its header is tapped. */
    val collapsible: Boolean
    val rows: List<RowDescriptor>
    /** What a tap on the group itself (around its rows) runs; null: none. */
    val groupClick: View.OnClickListener? get() = null
}

/** One row; the view it makes gets the row's id, by which the screen looks it up. */
interface RowDescriptor {
    val id: Int
    val visible: Boolean
    fun createView(container: ContainerView): View
}
