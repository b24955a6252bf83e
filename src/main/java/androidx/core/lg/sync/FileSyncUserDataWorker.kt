/*
 * Reads the remote data file, or an empty string when there is none, passes it to the subclass
 * merge and writes the result as the only file in merged_data_files.
 */
package androidx.core.lg.sync

import app.userdata.UserDataHelper
import java.io.File

// The backup is one text file: the downloaded copy is merged with the local data into the copy to upload
abstract class FileSyncUserDataWorker : ZipSyncUserDataWorker() {
    abstract fun mergeUserData(remoteData: String): String

    override suspend fun mergeUserData(): Int {
        val remote = File(UserDataHelper.getUserDataDir(context, "remote_data_files"), DATA_FILE)
        val merged = mergeUserData(if (remote.exists()) remote.readText() else "")
        val out = UserDataHelper.getUserDataDir(context, "merged_data_files")
        // Clearing first leaves no file from an earlier merge beside the new one.
        out.deleteRecursively()
        out.mkdirs()
        File(out, DATA_FILE).writeText(merged)
        return 1
    }

    companion object {
        const val DATA_FILE = "user_data.json"
    }
}
