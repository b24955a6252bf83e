// Stand-in for the zhpan IndicatorView: draws one slider per page and marks the current one, following the pager's scrolling.
package com.zhpan.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class IndicatorOptions(density: Float) {
    /** 0 snaps to the selected page; any other mode slides and resizes the checked slider with the scroll. */
    var slideMode = 0
    /** 0 draws circles, any other style rounded bars. */
    var indicatorStyle = 0
    var pageSize = 0
    var normalColor = 0x66888888
    var checkedColor = 0xFF444444.toInt()
    var sliderGap = 8 * density
    var normalSliderWidth = 8 * density
    var checkedSliderWidth = 8 * density
    var sliderHeight = 8 * density
}

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val options = IndicatorOptions(resources.displayMetrics.density)
    private var currentPosition = 0
    private var slideProgress = 0f
    private var rightToLeft = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val colorEvaluator = ArgbEvaluator()

    fun notifyDataChanged() {
        requestLayout()
        invalidate()
    }

    /** 3 lays the sliders out from right to left; any other value from left to right. */
    fun setOrientation(orientation: Int) {
        rightToLeft = orientation == 3
        invalidate()
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        if (options.slideMode != 0 && options.pageSize > 1) {
            currentPosition = position
            slideProgress = if (position < options.pageSize - 1) positionOffset else 0f
            invalidate()
        }
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        slideProgress = 0f
        invalidate()
    }

    private fun contentWidth() = with(options) {
        if (pageSize <= 0) 0f else (pageSize - 1) * (normalSliderWidth + sliderGap) + checkedSliderWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (options.indicatorStyle == 0) maxOf(options.normalSliderWidth, options.checkedSliderWidth) else options.sliderHeight
        setMeasuredDimension(
            resolveSize(contentWidth().toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        var x = (width - contentWidth()) / 2f
        val centerY = height / 2f
        for (i in 0 until options.pageSize) {
            val checkedShare = when (i) {
                currentPosition -> 1f - slideProgress
                currentPosition + 1 -> slideProgress
                else -> 0f
            }
            // Whatever non-zero slide mode is set, this stub only blends width and colour between
            // the two neighbouring sliders, whereas the library draws its smooth, worm, scale and
            // colour modes each with its own motion.
            val sliderWidth = options.normalSliderWidth + (options.checkedSliderWidth - options.normalSliderWidth) * checkedShare
            paint.color = colorEvaluator.evaluate(checkedShare, options.normalColor, options.checkedColor) as Int
            val left = if (rightToLeft) width - x - sliderWidth else x
            if (options.indicatorStyle == 0) {
                canvas.drawCircle(left + sliderWidth / 2f, centerY, sliderWidth / 2f, paint)
            } else {
                rect.set(left, centerY - options.sliderHeight / 2f, left + sliderWidth, centerY + options.sliderHeight / 2f)
                canvas.drawRoundRect(rect, options.sliderHeight / 2f, options.sliderHeight / 2f, paint)
            }
            x += sliderWidth + options.sliderGap
        }
    }
}
