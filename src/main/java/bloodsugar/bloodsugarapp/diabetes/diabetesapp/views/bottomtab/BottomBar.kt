/*
 * Horizontal row of equally wide tabs. addItem appends a tab and wires its click to setCurrentItem
 * with the tab's index. setCurrentItem moves the selection and notifies the listener only on a
 * real change.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.bottomtab

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.tab.BottomBarTab

class BottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)
    }

    private val tabs = ArrayList<BottomBarTab>()
    private var listener: OnTabSelectedListener? = null
    var currentItem = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun addItem(tab: BottomBarTab): BottomBar {
        val position = tabs.size
        tabs.add(tab)
        // Each click listener captures the index the tab had when it was added.
        tab.setOnClickListener { setCurrentItem(position) }
        // currentItem starts at 0; a tab whose getSelectedPos reports its own index takes over as
        // the current tab.
        if (position == tab.getSelectedPos()) currentItem = position
        tab.isSelected = position == currentItem
        // Zero width with weight 1 gives every tab an equal share of the row.
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        return this
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun setCurrentItem(position: Int) {
        // A position outside the added tabs is ignored and leaves the selection unchanged.
        if (position !in tabs.indices) return
        val previous = currentItem
        currentItem = position
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
        // Reselecting the current tab refreshes the selected states but fires no callback.
        if (position != previous) listener?.onTabSelected(position, previous)
    }
}
