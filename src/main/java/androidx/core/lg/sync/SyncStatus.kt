package androidx.core.lg.sync

// status: 0 never synced, 2 synced, 3 failed; time: when it was set
data class SyncStatus(val status: Int = 0, val time: Long = System.currentTimeMillis())
