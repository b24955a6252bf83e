package app.chart

import com.bloodsugar.database.local.UserRecord
import com.github.mikephil.charting.data.Entry

/** Records by measuring time: oldest first for order 0, newest first otherwise. */
class RecordComparator(val order: Int) : Comparator<UserRecord> {
    override fun compare(a: UserRecord, b: UserRecord): Int =
        if (order == 0) a.recordTime.compareTo(b.recordTime) else b.recordTime.compareTo(a.recordTime)
}

/** Chart entries from left to right. */
class EntryXComparator : Comparator<Entry> {
    override fun compare(a: Entry, b: Entry): Int = a.x.compareTo(b.x)
}
