/*
 * A mutable holder that starts with no labels and position 0.
 */
package app.ui.handlers

import app.chart.MonthLabel

/** The glucose chart's month labels and the one it shows first. */
class ChartSelectionState {
    val items: MutableList<MonthLabel> = ArrayList()
    var position = 0
}
