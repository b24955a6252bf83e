/*
 * Groups settings rows under a header resource. addItem appends to rows, so rows keep the order in
 * which they were added.
 */
package app.list

import android.view.View
import app.ui.ClickListener
import com.peppa.widget.setting.view.GroupDescriptor

class SettingsSection : GroupDescriptor {
    override val rows = ArrayList<SettingsItem>()
    override var headerRes = 0
    override var collapsible = false
    var isEnabled = true
    var onClick: ClickListener? = null
    /**
     * Recomputed on each read: null while onClick is unset, otherwise a new View listener that
     * forwards each tap to onClick.
     */
    override val groupClick get() = onClick?.let { click -> View.OnClickListener { click.onClick() } }
    override var background = 0
    override var padding = 0
    override var marginStart = 0
    override var marginEnd = 0

    fun addItem(item: SettingsItem) {
        rows.add(item)
    }
}
