// Stand-in for the zhpan BannerViewPager: a ViewPager2 of the adapter's pages with its own page indicator and optional automatic turning.
package com.zhpan.bannerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView

class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    private val pager = ViewPager2(context)
    private val indicator = IndicatorView(context)
    private var adapter: BannerAdapter<Any?>? = null
    private var canLoop = true
    private var autoPlay = true
    private var interval = 3000L
    private var scrollDuration = 500L
    private val turnPageTask = Runnable { turnPage() }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .apply { bottomMargin = (12 * resources.displayMetrics.density).toInt() })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.onPageScrolled(position, positionOffset)

            override fun onPageSelected(position: Int) = indicator.onPageSelected(position)
        })
    }

    val currentItem: Int get() = pager.currentItem

    /**
     * The setters here return nothing, whereas the library's setters return the pager itself so
     * that calls can be chained before create.
     */
    fun setCanLoop(canLoop: Boolean) { this.canLoop = canLoop }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        if (autoPlay) startLoop() else stopLoop()
    }

    fun setInterval(interval: Int) { this.interval = interval.toLong() }

    fun setScrollDuration(scrollDuration: Int) { this.scrollDuration = scrollDuration.toLong() }

    fun setOffScreenPageLimit(limit: Int) { pager.offscreenPageLimit = maxOf(limit, 1) }

    fun setIndicatorVisibility(visibility: Int) { indicator.visibility = visibility }

    fun setUserInputEnabled(enabled: Boolean) { pager.isUserInputEnabled = enabled }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = pager.registerOnPageChangeCallback(callback)

    fun setCurrentItem(item: Int, smoothScroll: Boolean) = pager.setCurrentItem(item, smoothScroll)

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: BannerAdapter<*>) {
        this.adapter = adapter as BannerAdapter<Any?>
    }

    /** Shows [data], one page per item, and starts turning the pages when auto play is on. */
    fun create(data: List<*>) {
        refreshData(data)
        pager.adapter = adapter
        startLoop()
    }

    /** Shows [data] instead, staying on the current page while it still exists. */
    fun refreshData(data: List<*>) {
        val current = pager.currentItem
        adapter?.setData(data)
        if (data.isNotEmpty()) pager.setCurrentItem(minOf(current, data.size - 1), false)
        indicator.options.pageSize = data.size
        indicator.onPageSelected(pager.currentItem)
        indicator.notifyDataChanged()
    }

    private fun startLoop() {
        stopLoop()
        if (autoPlay && (adapter?.itemCount ?: 0) > 1) postDelayed(turnPageTask, interval)
    }

    private fun stopLoop() {
        removeCallbacks(turnPageTask)
    }

    private fun turnPage() {
        val count = adapter?.itemCount ?: 0
        val next = pager.currentItem + 1
        when {
            next < count && pager.width > 0 -> dragToNextPage()
            next < count -> pager.setCurrentItem(next, true)
            // At the last page with looping on, this stub jumps straight back to page 0 without a
            // scroll; the library's adapter instead reports a very large page count while looping,
            // so the first page slides in after the last one like any other page.
            canLoop -> pager.setCurrentItem(0, false)
            else -> return
        }
        startLoop()
    }

    private fun dragToNextPage() {
        val sign = if (layoutDirection == LAYOUT_DIRECTION_RTL) 1 else -1
        var dragged = 0
        if (!pager.beginFakeDrag()) return
        ValueAnimator.ofInt(0, pager.width).apply {
            duration = scrollDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                pager.fakeDragBy(sign * (value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    pager.endFakeDrag()
                }
            })
        }.start()
    }

    override fun onResume(owner: LifecycleOwner) = startLoop()

    override fun onPause(owner: LifecycleOwner) = stopLoop()

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }
}
