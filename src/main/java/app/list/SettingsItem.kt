/*
 * Describes one settings row. createView builds an ItemListView, applies the container's style,
 * then binds this item. A subclass can override createView to supply another view, as UserSyncInfo
 * does.
 */
package app.list

import android.view.View
import app.ui.ClickListener
import app.widget.ItemListView
import com.peppa.widget.setting.view.ContainerView
import com.peppa.widget.setting.view.RowDescriptor

open class SettingsItem(override val id: Int) : RowDescriptor {
    var iconRes = 0
    var titleRes = 0
    var rightText: String? = null
    var onClick: ClickListener? = null
    override var visible = true

    override fun createView(container: ContainerView): View = ItemListView(container.context).apply {
        style(container)
        bind(this@SettingsItem)
    }
}
