package format

import glucose.formatGlucose

object BloodSugarFormat {
    fun formatValue(value: Double): String = formatGlucose(value)
}
