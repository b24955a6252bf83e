package app.list

import app.ui.ClickListener

class SettingsSection {
    val items = ArrayList<SettingsItem>()
    var headerRes = 0
    var collapsible = false
    var isEnabled = true
    var onClick: ClickListener? = null
    var background = 0
    var padding = 0
    var marginStart = 0
    var marginEnd = 0

    fun addItem(item: SettingsItem) {
        items.add(item)
    }
}
