/*
 * Turns one record into JSON text and back through RecordCodec; malformed text makes the
 * JSONObject constructor throw.
 */
package serialization

import com.bloodsugar.database.local.UserRecord
import org.json.JSONObject
import records.RecordCodec

object RecordJson {
    fun toJson(record: UserRecord): String = RecordCodec.encodeRecord(record).toString()

    fun fromJson(json: String?): UserRecord = RecordCodec.decodeRecord(JSONObject(json))
}
