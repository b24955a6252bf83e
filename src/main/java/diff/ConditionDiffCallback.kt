/*
 * Tells the quick adapter's list diff which condition rows stayed and which changed, so only rows
 * whose switch flipped are rebound.
 */
package diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import model.ConditionType

/** A row is the same row when it shows the same condition, and unchanged when its switch state is the same too. */
class ConditionDiffCallback(list: List<Pair<Boolean, ConditionType>>) : BaseQuickDiffCallback<Pair<Boolean, ConditionType>>(list) {
    /**
     * Enum entries are singletons, so this is identity of the condition.
     */
    override fun areItemsTheSame(oldItem: Pair<Boolean, ConditionType>, newItem: Pair<Boolean, ConditionType>) =
        oldItem.second == newItem.second

    /**
     * Pair equality compares both parts, so flipping one switch marks just that row changed.
     */
    override fun areContentsTheSame(oldItem: Pair<Boolean, ConditionType>, newItem: Pair<Boolean, ConditionType>) =
        oldItem == newItem
}
