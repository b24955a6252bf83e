package app.chart

import android.content.Context
import android.widget.TextView
import app.settings.UnitSettings
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import glucose.formatGlucose

/** Shows the selected record's value and unit above its point; keeps the x of the last entry shown. */
class RecordMarkerView(context: Context) : MarkerView(context, R.layout.view_record_marker) {
    var lastEntryX = -1f

    override fun refreshContent(e: Entry, highlight: Highlight) {
        lastEntryX = e.x
        val record = e.data as? UserRecord
        findViewById<TextView>(R.id.tv_marker_value).text =
            if (record == null) "" else formatGlucose(record.bloodSugar) + " " + context.getString(UnitSettings.getUnitLabel())
        super.refreshContent(e, highlight)
    }
}
