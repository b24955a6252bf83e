package app.chart

import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.data.Entry

/** Tells the renderer which selected entries get the ring: those that stand for a record of [chart]. */
class HighlightCallback(val chart: BloodSugarChart) : (Entry) -> Boolean {
    override fun invoke(entry: Entry): Boolean = entry.data is UserRecord && chart.records.contains(entry.data)
}
