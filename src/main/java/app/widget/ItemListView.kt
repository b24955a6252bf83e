/*
 * Builds a settings row in code: an icon, a title taking the leftover width, and right-hand text.
 * style copies text sizes, colours and typefaces from a ContainerView. bind fills the row from a
 * SettingsItem, so a reused row is re-bound rather than rebuilt.
 */
package app.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.list.SettingsInfoItem
import app.list.SettingsItem
import com.peppa.widget.setting.view.ContainerView

open class ItemListView(context: Context) : LinearLayout(context) {
    /**
     * Holds the last item bound. A null bind leaves it as it was.
     */
    var descriptor: SettingsItem? = null
        private set
    val iconView = ImageView(context)
    val titleView = TextView(context)
    val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val icon = (24 * resources.displayMetrics.density).toInt()
        // The icon is 24dp, with half that as its end margin: at density 2, a 48px icon and a 24px
        // gap.
        addView(iconView, LayoutParams(icon, icon).apply { marginEnd = icon / 2 })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
    }

    fun style(container: ContainerView) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, container.titleSize.toFloat())
        // A colour id of 0 keeps the current colour.
        if (container.titleColor != 0) titleView.setTextColor(ContextCompat.getColor(context, container.titleColor))
        container.titleStyle?.let { titleView.typeface = it }
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, container.rightTextSize.toFloat())
        if (container.rightTextColor != 0) rightView.setTextColor(ContextCompat.getColor(context, container.rightTextColor))
        container.rightTextStyle?.let { rightView.typeface = it }
    }

    open fun bind(item: SettingsItem?) {
        // A null item returns before anything else runs, so the row keeps its previous content.
        descriptor = item ?: return
        id = item.id
        visibility = if (item.visible) View.VISIBLE else View.GONE
        iconView.visibility = if (item.iconRes != 0) View.VISIBLE else View.GONE
        if (item.iconRes != 0) iconView.setImageResource(item.iconRes)
        // A title id of 0 leaves the previous title text in place.
        if (item.titleRes != 0) titleView.setText(item.titleRes)
        rightView.text = item.rightText
        // This runs after the title id, so an info item's text always wins, and it is centred.
        if (item is SettingsInfoItem) {
            titleView.text = item.text
            titleView.gravity = Gravity.CENTER
            item.typeface?.let { titleView.typeface = it }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
            if (item.textColor != 0) titleView.setTextColor(ContextCompat.getColor(context, item.textColor))
        }
        val click = item.onClick
        // Replaces any earlier listener, so a re-bound row never keeps an old item's action.
        setOnClickListener(if (click == null) null else OnClickListener { click.onClick() })
    }
}
