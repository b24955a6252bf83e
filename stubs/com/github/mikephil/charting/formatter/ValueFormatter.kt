// Stand-in for MPAndroidChart's ValueFormatter: turns axis values into label texts.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

open class ValueFormatter {
    /**
     * The library's getFormattedValue takes only the value and returns String.valueOf(value).
     */
    open fun getFormattedValue(value: Float, decimals: Int): String = String.format("%.${decimals}f", value)

    open fun getAxisLabel(value: Float, axis: AxisBase): String = getFormattedValue(value, axis.decimals)
}
