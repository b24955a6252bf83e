// Stand-in for MPAndroidChart's ChartAnimator: the share of the data drawn along x and y (1: all of it).
package com.github.mikephil.charting.animation

class ChartAnimator {
    var phaseX = 1f
    var phaseY = 1f
}
