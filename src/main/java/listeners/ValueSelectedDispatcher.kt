/*
 * Forwards a tapped chart point to the chart's selection callback as a list position.
 */
package listeners

import app.chart.BloodSugarChart
import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** A point picked on the glucose chart brings its record up in the list below the chart. */
class ValueSelectedDispatcher(val chart: BloodSugarChart, val kind: Int) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        // Entries whose data holds no UserRecord are ignored.
        val record = e.data as? UserRecord ?: return
        // indexOf matches by equals; a record not in the list gives -1, and then there is no
        // callback.
        val position = chart.records.indexOf(record)
        if (position >= 0) chart.selectionListener.invoke(position)
    }

    /**
     * Clearing the highlight leaves the list selection as it is.
     */
    override fun onNothingSelected() {}
}
