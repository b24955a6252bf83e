package app.chart

import app.settings.UnitSettings
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Calendar

/** The x axis counts hours from the chart's start; its labels are the days of the month. */
class HourAxisFormatter(val chart: BloodSugarChart) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val time = chart.timestamps.getOrNull(value.toInt()) ?: return ""
        return Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH).toString()
    }
}

/** The y axis in the chosen unit: mmol/L with one decimal, mg/dL whole. */
class GlucoseAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String =
        getFormattedValue(value, if (UnitSettings.getGlucoseUnit() == 0) 1 else 0)
}
