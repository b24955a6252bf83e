// Stand-in for the peppa CircleImageView: an ImageView whose picture is shown inside the largest circle that fits the view.
package com.peppa.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        val halfWidth = (width - paddingLeft - paddingRight) / 2f
        val halfHeight = (height - paddingTop - paddingBottom) / 2f
        circle.reset()
        circle.addCircle(paddingLeft + halfWidth, paddingTop + halfHeight, minOf(halfWidth, halfHeight), Path.Direction.CW)
        val saveCount = canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
