/*
 * RecyclerView that scrolls a chosen item toward the top: a visible item is scrolled by its top
 * offset, and an item above the visible ones is smooth-scrolled to. An item below is
 * smooth-scrolled to and remembered, so that when scrolling goes idle, scrollToItem runs again and
 * aligns it by offset.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class ScrollTopRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    var needScroll = false
    var lastScrollPos = -1
    fun scrollToItem(position: Int) {
        val firstVisibleItemPosition = getChildLayoutPosition(getChildAt(0))
        val lastVisibleItemPosition = getChildLayoutPosition(getChildAt(childCount - 1))
        if (position < firstVisibleItemPosition) {
            smoothScrollToPosition(position)
            needScroll = false
            lastScrollPos = -1
        } else if (position <= lastVisibleItemPosition) {
            val childIndex = position - firstVisibleItemPosition
            if (childIndex >= 0 && childIndex < childCount) {
                // top is the child's offset from this view's top edge, so scrolling by it lines
                // the item up with that edge.
                smoothScrollBy(0, getChildAt(childIndex).top)
                needScroll = false
                lastScrollPos = -1
            }
        } else {
            smoothScrollToPosition(position)
            needScroll = true
            lastScrollPos = position
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (needScroll && lastScrollPos != -1) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                scrollToItem(lastScrollPos)
                // Pending state is cleared after the retry, so at most one follow-up pass runs
                // even if the retry starts another smooth scroll.
                needScroll = false
                lastScrollPos = -1
                return
            }
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            needScroll = false
            lastScrollPos = -1
        }
    }
}
