// Stand-in for MPAndroidChart's Highlight: a selected entry, by its values and data set, and where it was last drawn.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int) {
    var drawX = 0f
    var drawY = 0f

    /**
     * The library's equalTo does not compare y.
     */
    fun equalTo(other: Highlight?) = other != null && other.x == x && other.y == y && other.dataSetIndex == dataSetIndex
}
