package app.bridge

import app.callbacks.MixedActionHandler
import app.chart.BloodSugarChart
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.charts.LineChart

// Draws the tracker's chart from the shown records (the samples when there are none) once its card is laid out
class RefreshViewPosting(
    val fragment: TrackerFragment,
    val records: List<UserRecord>,
    val filteredRecords: List<UserRecord>,
    val refresh: Boolean
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val chart = fragment.binding?.contentView?.findViewById<LineChart>(R.id.line_chart) ?: return
        BloodSugarChart(fragment.requireActivity(), chart, MixedActionHandler(fragment, 7)).updateChart(records, filteredRecords.isEmpty(), refresh)
    }
}
