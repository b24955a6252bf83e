/*
 * Card with no elevation whose corners default to 12 dp unless the layout sets cardCornerRadius;
 * at density 2 that is 24 px.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class RadiusCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    init {
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "cardCornerRadius") == null) {
            radius = 12 * resources.displayMetrics.density
        }
        cardElevation = 0f
    }
}
