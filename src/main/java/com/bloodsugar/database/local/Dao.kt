/*
 * SQLite store for UserRecord rows. initDatabase must run before any other call, since db is
 * lateinit. Every read goes through query, which orders by record_time and maps columns by
 * position. Saves go through insertOrReplaceRecord, keyed on the record id. Deletions go through
 * markDeleted, which touches only live rows and stamps data_changes_time.
 */
package com.bloodsugar.database.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The records, kept in SQLite. A deleted record stays as a row marked deleted, so that sync can hand the
 * deletion on; the lists below leave it out unless their name says otherwise.
 */
object Dao {
    private const val TABLE = "user_record"
    /**
     * Filter for rows not marked deleted; SQLite stores the Boolean flag as 0 or 1.
     */
    private const val LIVE = "deleted = 0"
    private lateinit var db: SQLiteDatabase

    @JvmStatic
    fun initDatabase(context: Context) {
        db = object : SQLiteOpenHelper(context, "records.db", null, 1) {
            // Column order here fixes the positions query reads, from id at 0 to deleted at 6.
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(
                "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY, record_time INTEGER NOT NULL, blood_sugar REAL NOT NULL, " +
                    "condition INTEGER NOT NULL, temp1_text TEXT, data_changes_time INTEGER NOT NULL, deleted INTEGER NOT NULL)"
            )

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
    }

    /** Records newest first (oldest first when [ascending]). */
    @JvmStatic
    fun loadAllData(ascending: Boolean): MutableList<UserRecord> = query(LIVE, emptyArray(), ascending)

    @JvmStatic
    fun loadAllDataWithDeleted(ascending: Boolean): List<UserRecord> = query(null, emptyArray(), ascending)

    @JvmStatic
    fun loadLastXData(count: Int): List<UserRecord> = query(LIVE, emptyArray(), false, count.toString())

    @JvmStatic
    fun insertOrReplaceRecord(record: UserRecord) {
        // CONFLICT_REPLACE on the id primary key means a record saved with an existing id
        // overwrites the whole row, including its deleted flag.
        db.insertWithOnConflict(TABLE, null, ContentValues().apply {
            put("id", record.idByInsertTime)
            put("record_time", record.recordTime)
            put("blood_sugar", record.bloodSugar)
            put("condition", record.condition)
            put("temp1_text", record.temp1Text)
            put("data_changes_time", record.dataChangesTime)
            put("deleted", record.isDeleted)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @JvmStatic
    fun insertOrReplaceRecords(records: List<UserRecord>) {
        // One transaction makes the batch all-or-nothing. If an insert throws, endTransaction runs
        // without setTransactionSuccessful and every row is rolled back.
        db.beginTransaction()
        try {
            records.forEach { insertOrReplaceRecord(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Whether a record is kept at [record]'s time. */
    @JvmStatic
    fun hasSingleRecord(record: UserRecord): Boolean =
        query("$LIVE AND record_time = ?", arrayOf(record.recordTime.toString()), false, "1").isNotEmpty()

    /** Whether another record (another id) is kept at [record]'s time. */
    @JvmStatic
    fun hasSingleRecordById(record: UserRecord): Boolean = query(
        "$LIVE AND record_time = ? AND id != ?",
        arrayOf(record.recordTime.toString(), record.idByInsertTime.toString()), false, "1"
    ).isNotEmpty()

    @JvmStatic
    fun deleteRecordByTime(recordTime: Long) = markDeleted("record_time = ?", recordTime)

    @JvmStatic
    fun deleteSingleRecord(record: UserRecord) = markDeleted("id = ?", record.idByInsertTime)

    @JvmStatic
    fun deleteAll() {
        // Removes rows outright rather than marking them, so no deletion is left for sync to hand
        // on.
        db.delete(TABLE, null, null)
    }

    private fun markDeleted(where: String, arg: Long) {
        val values = ContentValues().apply {
            put("deleted", true)
            put("data_changes_time", System.currentTimeMillis())
        }
        // Limiting to live rows keeps an already deleted row's change time as it was.
        db.update(TABLE, values, "$LIVE AND $where", arrayOf(arg.toString()))
    }

    private fun query(where: String?, args: Array<String>, ascending: Boolean, limit: String? = null): MutableList<UserRecord> {
        val order = "record_time " + if (ascending) "ASC" else "DESC"
        db.query(TABLE, null, where, args, null, null, order, limit).use { c ->
            val records = ArrayList<UserRecord>(c.count)
            while (c.moveToNext()) {
                // Columns are read by position, which holds because all columns are queried in
                // table order.
                records.add(UserRecord(c.getLong(0), c.getLong(1), c.getDouble(2), c.getInt(3), c.getString(4)).apply {
                    dataChangesTime = c.getLong(5)
                    isDeleted = c.getInt(6) != 0
                })
            }
            return records
        }
    }
}
