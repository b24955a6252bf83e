package app.list

import app.ui.ClickListener

open class SettingsItem(val id: Int) {
    var iconRes = 0
    var titleRes = 0
    var rightText: String? = null
    var onClick: ClickListener? = null
    var visible = true
}
