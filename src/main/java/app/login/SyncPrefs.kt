/*
 * Keeps login sync state in the private "login_sp" shared preferences, fetched through a lazily
 * resolved app context on every call. createTagId hashes a random number joined with the current
 * time into a hex string and saves it as tag_id. The other setters record the sync completion
 * time, the remote generation and a per-user JSON sync status.
 */
package app.login

import app.userdata.UserDataHelper
import app.util.AppHelpers
import android.content.Context
import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random
import org.json.JSONObject

object SyncPrefs {
    val contextLazy = lazy { AppHelpers.getAppContext() }

    fun createTagId(): String {
        // Gives input such as "4821@" followed by the current milliseconds, so two calls rarely
        // collide.
        val input = "${Random().nextInt(100_000)}@${System.currentTimeMillis()}"
        val tagId = try {
            val md = MessageDigest.getInstance("")
            md.update(input.toByteArray(), 0, input.toByteArray().size)
            md.digest()?.let { digest ->
                val hex = "0123456789abcdef"
                val sb = StringBuffer(digest.size * 2)
                // Each byte becomes two lowercase hex digits. For byte -1, both nibbles mask to
                // 15, giving "ff", so sign extension never leaks in.
                for (i in digest.indices) {
                    val b = digest[i].toInt()
                    sb.append(hex[b shr 4 and 15])
                    sb.append(hex[b and 15])
                }
                sb.toString()
            } ?: ""
        } catch (e: NoSuchAlgorithmException) {
            // On failure the tag id falls back to an empty string, which is still saved and
            // returned.
            e.printStackTrace()
            ""
        }
        getPreferences().edit().putString("tag_id", tagId).apply()
        return tagId
    }

    fun setLastSyncCompletedTime(time: Long) {
        // commit writes synchronously, unlike the apply calls elsewhere.
        getPreferences().edit().putLong("last_sync_completed_time", time).commit()
    }

    fun setSyncRemoteGeneration(value: String) {
        getPreferences().edit().putString("sync_remote_generation", value).apply()
    }

    fun saveSyncStatus(status: SyncStatus) {
        try {
            val json = JSONObject()
            json.put("status", status.status)
            json.put("time", status.time)
            getPreferences().edit()
                .putString("sync_status_${UserDataHelper.getCurrentUserId()}", json.toString())
                .commit()
        } catch (e: Exception) {
            // JSON or preference errors are swallowed, and nothing is stored.
            e.printStackTrace()
        }
    }

    fun getPreferences(): SharedPreferences =
        contextLazy.value.getSharedPreferences("login_sp", Context.MODE_PRIVATE)
}
