/*
 * Builds four sample records timed from the current moment, as a new list on each call.
 */
package app.userdata

import com.bloodsugar.database.local.UserRecord

object ListUtils {
    /** Sample readings shown while the user has none, an hour apart, newest first. */
    fun createDummyRecords(): ArrayList<UserRecord> {
        val now = System.currentTimeMillis()
        // Index 3 lands 10,800,000 ms, three hours, before now.
        return listOf(100.8 to 0, 86.4 to 0, 154.8 to 3, 115.2 to 5).mapIndexedTo(ArrayList()) { i, (value, condition) ->
            UserRecord(0L, now - i * 3_600_000L, value, condition, "")
        }
    }
}
