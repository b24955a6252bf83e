/*
 * A settings row that adds text, typeface, size (14 by default) and color.
 */
package app.list

import android.graphics.Typeface

class SettingsInfoItem(id: Int) : SettingsItem(id) {
    var text: CharSequence? = null
    var typeface: Typeface? = null
    var textSize = 14
    var textColor = 0
}
