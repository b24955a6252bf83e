/*
 * Robolectric tests of Dao, the store of UserRecord rows, whose database initDatabase opens for
 * the test application before each test. They expect listings sorted by recordTime, a write with a
 * known id to replace that row, and a deleted row to stay stored with isDeleted set until
 * deleteAll, seen only by loadAllDataWithDeleted.
 */
package com.bloodsugar.database.local

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {
    @Before
    fun openDatabase() {
        Dao.initDatabase(RuntimeEnvironment.getApplication())
    }

    /**
     * Records differ only in id, time and reading; the last two arguments never vary.
     */
    private fun record(id: Long, time: Long, value: Double = 100.0) = UserRecord(id, time, value, 0, "")

    @Test
    fun listsNewestFirst() {
        // Written out of order, so the sorted results below come from the queries and not from
        // insertion order.
        listOf(2000L, 3000L, 1000L).forEach { Dao.insertOrReplaceRecord(record(it, it)) }
        assertEquals(listOf(3000L, 2000L, 1000L), Dao.loadAllData(false).map { it.recordTime })
        assertEquals(listOf(1000L, 2000L, 3000L), Dao.loadAllData(true).map { it.recordTime })
        assertEquals(listOf(3000L), Dao.loadLastXData(1).map { it.recordTime })
    }

    @Test
    fun replacesByIdAndByTime() {
        // Both writes use id 1, so the second replaces the first, leaving one row with time 6000
        // and reading 95.0.
        Dao.insertOrReplaceRecord(record(1, 5000, 90.0))
        Dao.insertOrReplaceRecord(record(1, 6000, 95.0))
        val saved = Dao.loadAllData(false).single()
        assertEquals(6000L, saved.recordTime)
        assertEquals(95.0, saved.bloodSugar, 0.0)

        val other = record(2, 6000)
        assertTrue(Dao.hasSingleRecord(other))
        assertTrue(Dao.hasSingleRecordById(other))
        assertFalse(Dao.hasSingleRecordById(saved))
        Dao.deleteRecordByTime(6000)
        Dao.insertOrReplaceRecord(other)
        assertEquals(listOf(2L), Dao.loadAllData(false).map { it.idByInsertTime })
    }

    @Test
    fun keepsDeletedRecordsMarkedForSync() {
        val kept = record(1, 1000)
        // Zeroed so that the positive dataChangesTime checked later can only come from
        // deleteSingleRecord.
        val deleted = record(2, 2000).apply { dataChangesTime = 0 }
        Dao.insertOrReplaceRecords(listOf(kept, deleted))
        Dao.deleteSingleRecord(deleted)

        assertEquals(listOf(1L), Dao.loadAllData(false).map { it.idByInsertTime })
        assertFalse(Dao.hasSingleRecord(deleted))
        val all = Dao.loadAllDataWithDeleted(false)
        assertEquals(listOf(2L, 1L), all.map { it.idByInsertTime })
        assertTrue(all[0].isDeleted && all[0].dataChangesTime > 0)
        assertFalse(all[1].isDeleted)

        Dao.deleteAll()
        assertTrue(Dao.loadAllDataWithDeleted(false).isEmpty())
    }
}
