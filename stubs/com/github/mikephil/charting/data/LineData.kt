// Stand-in for MPAndroidChart's line data: entries, data sets with their line, fill and circle style, and the data of a chart.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs

open class Entry @JvmOverloads constructor(var x: Float = 0f, var y: Float = 0f, var data: Any? = null)

/** A line through [entries], which are sorted by x. Sizes are in pixels. */
open class LineDataSet @JvmOverloads constructor(val entries: List<Entry>, var label: String = "") {
    /**
     * The library's Mode also has STEPPED and CUBIC_BEZIER.
     */
    enum class Mode { LINEAR, HORIZONTAL_BEZIER }
    enum class Rounding { UP, DOWN, CLOSEST }

    var colors: MutableList<Int> = mutableListOf(Color.rgb(140, 234, 255))
    var circleColors: MutableList<Int> = mutableListOf(Color.rgb(140, 234, 255))
    var circleHoleColor = Color.WHITE
    var axisDependency = YAxis.AxisDependency.LEFT
    var isVisible = true
    var isHighlightEnabled = true
    var highlightColor = Color.rgb(255, 187, 115)
    var highlightLineWidth = Utils.convertDpToPixel(0.5f)
    var isDrawValuesEnabled = true
    var valueTextColor = Color.BLACK
    var valueTextSize = Utils.convertDpToPixel(10f)
    var mode = Mode.LINEAR
    var lineWidth = Utils.convertDpToPixel(1f)
    /** For [Mode.HORIZONTAL_BEZIER]: how far, as a share of half the gap, the control points reach toward the next entry. */
    var cubicIntensity = 1f
    var isDrawFilledEnabled = false
    /** Drawn in the area below the line; without it the area is filled with the line colour at [fillAlpha]. */
    var fillDrawable: Drawable? = null
    var fillAlpha = 85
    var isDrawCirclesEnabled = true
    var isDrawCircleHoleEnabled = true
    var circleRadius = Utils.convertDpToPixel(4f)
    var circleHoleRadius = Utils.convertDpToPixel(2f)

    val entryCount: Int get() = entries.size
    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f

    fun getEntryForIndex(index: Int): Entry = entries[index]

    fun getColor(index: Int): Int = colors[index % colors.size]

    fun getCircleColor(index: Int): Int = circleColors[index % circleColors.size]

    /** The index of the entry at [x], or of the nearest one below (DOWN), above (UP) or either side (CLOSEST); -1 when empty. */
    fun getEntryIndex(x: Float, rounding: Rounding): Int {
        if (entries.isEmpty()) return -1
        var low = 0
        var high = entries.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            if (entries[mid].x < x) low = mid + 1 else high = mid
        }
        val above = low
        val below = if (entries[above].x > x && above > 0) above - 1 else above
        return when (rounding) {
            Rounding.UP -> if (entries[above].x >= x) above else entries.size - 1
            Rounding.DOWN -> below
            Rounding.CLOSEST -> if (abs(entries[below].x - x) <= abs(entries[above].x - x)) below else above
        }
    }

    @JvmOverloads
    fun getEntryForXValue(x: Float, rounding: Rounding = Rounding.CLOSEST): Entry? =
        getEntryIndex(x, rounding).let { if (it < 0) null else entries[it] }
}

class LineData(val dataSets: List<LineDataSet>) {
    val dataSetCount: Int get() = dataSets.size
    val xMin: Float get() = dataSets.filter { it.entryCount > 0 }.minOfOrNull { it.xMin } ?: 0f
    val xMax: Float get() = dataSets.filter { it.entryCount > 0 }.maxOfOrNull { it.xMax } ?: 0f

    fun getYMin(axis: YAxis.AxisDependency): Float = sets(axis).minOfOrNull { it.yMin } ?: 0f

    fun getYMax(axis: YAxis.AxisDependency): Float = sets(axis).maxOfOrNull { it.yMax } ?: 0f

    private fun sets(axis: YAxis.AxisDependency) = dataSets.filter { it.entryCount > 0 && it.axisDependency == axis }

    fun getDataSetByIndex(index: Int): LineDataSet? = dataSets.getOrNull(index)

    /** The entry that [highlight] selects: the one of its data set with its x and y values. */
    fun getEntryForHighlight(highlight: Highlight?): Entry? {
        val set = highlight?.let { getDataSetByIndex(it.dataSetIndex) } ?: return null
        return set.entries.firstOrNull { it.x == highlight.x && it.y == highlight.y } ?: set.getEntryForXValue(highlight.x)
    }
}
