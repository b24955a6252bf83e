/*
 * Shows a stored glucose record and turns records into JSON and back.
 */
package records

import com.bloodsugar.database.local.UserRecord
import glucose.formatGlucose
import model.ConditionType
import model.RangeStage
import org.json.JSONArray
import org.json.JSONObject
import java.text.DateFormat
import java.util.Date

/**
 * recordTime is epoch milliseconds, shown as a medium date and short time in the default locale.
 */
fun UserRecord.dateText(): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(recordTime))

/** The stage of the value in its condition's range, both compared as shown in the current unit. */
fun UserRecord.rangeStage(): RangeStage {
    // condition is offset by one into ConditionType, so condition 0 reads the ranges of
    // ConditionType.values()[1].
    val ranges = JSONArray(ConditionType.values()[condition + 1].ranges())
    val value = formatGlucose(bloodSugar).toDouble()
    // Counts how many of the first three thresholds the value reaches. With thresholds shown as
    // 70, 100 and 140, a value shown as 120 reaches two and gives RangeStage.values()[2].
    return RangeStage.values()[(0 until 3).count { value >= formatGlucose(ranges.optDouble(it)).toDouble() }]
}

object RecordCodec {
    fun encodeRecord(record: UserRecord): JSONObject = JSONObject()
        .put("idByInsertTime", record.idByInsertTime)
        .put("recordTime", record.recordTime)
        .put("bloodSugar", record.bloodSugar)
        .put("condition", record.condition)
        .put("temp1Text", record.temp1Text)
        .put("dataChangesTime", record.dataChangesTime)
        .put("deleted", record.isDeleted)

    /**
     * Missing numbers decode as 0, except bloodSugar, which decodes as NaN, and a missing
     * temp1Text decodes as null. encodeRecord's put drops a null temp1Text, so null survives the
     * round trip.
     */
    fun decodeRecord(json: JSONObject) = UserRecord(
        json.optLong("idByInsertTime"), json.optLong("recordTime"), json.optDouble("bloodSugar"),
        json.optInt("condition"), json.optString("temp1Text", null)
    ).apply {
        dataChangesTime = json.optLong("dataChangesTime")
        isDeleted = json.optBoolean("deleted")
    }

    /** The records of a JSON array; entries that are no record are skipped. */
    fun parseRecords(text: String?): ArrayList<UserRecord> {
        // Null or empty text gives an empty list, and malformed JSON throws.
        val array = if (text.isNullOrEmpty()) JSONArray() else JSONArray(text)
        return (0 until array.length()).mapNotNullTo(ArrayList()) { i -> array.optJSONObject(i)?.let(::decodeRecord) }
    }
}
