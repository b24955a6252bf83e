/*
 * Synchronises user data with one zip object in Firebase Storage and hands merging to a subclass.
 * syncData first reads the remote object's generation and compares it with the generation saved in
 * SyncPrefs. If they match, the cached remote zip is reused; if there is no remote generation, or
 * forcePush is set, the zip is downloaded and unpacked; otherwise a version conflict is reported.
 * mergeUserData then runs on the IO dispatcher, and a non-zero result makes pushBackupToFirebase
 * zip merged_data_files, upload it and keep the uploaded zip as the new local remote copy. The
 * steps share the files remote_data.zip, remote_data_files, merged_data_files and merged_data.zip,
 * plus the stored generation.
 */
package androidx.core.lg.sync

import android.net.Uri
import androidx.annotation.WorkerThread
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.SyncPrefs
import app.userdata.UserDataHelper
import R.SyncResult
import R.SyncWorker
import R.VersionConflictException
import R.WorkException
import zip.ZipUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Sync work, zip & firebase storage
 */
open class ZipSyncUserDataWorker : SyncWorker() {

    /**
     * Each field holds the latest transfer task and is assigned just before its listeners are
     * attached.
     */
    private lateinit var curFileDownloadTask: FileDownloadTask
    private lateinit var curFileUploadTask: UploadTask


    /**
     * The default returns 0, which syncData treats as "nothing to push"; -1, or any exception, is
     * treated as a merge failure, and any other value triggers an upload.
     */
    open suspend fun mergeUserData(): Int {
        return 0
    }

    internal suspend fun setWorkProgress(progress: Int) {
        // progress is not reported
    }


    private suspend fun getFirebaseBackup(generation: String): String =
        suspendCoroutine { c ->
            try {
                val zipPath = UserDataHelper.getUserDataZipPath()
                val userdataRef =
                    FirebaseStorage.getInstance().reference.child(zipPath)
                //get remote file
                val tempFile = UserDataHelper.getUserDataFile(context, "remote_data.zip")
                val fileUri = Uri.fromFile(tempFile)
                // The download writes to remote_data.zip, the same file that
                // getRemoteDataFromLocalCache unpacks when the generations match.
                curFileDownloadTask = userdataRef.getFile(fileUri)
                curFileDownloadTask.addOnProgressListener {
                    // Multiplying by 1f makes this a float division, so 512 of 2048 bytes gives
                    // 0.25 and a progress value of 25 rather than 0.
                    val progress =
                        it.bytesTransferred / (it.totalByteCount * 1f)
                    GlobalScope.launch {
                        setWorkProgress((progress * 100).toInt())
                    }
                }

                curFileDownloadTask.addOnSuccessListener {
                    //unzip sync data
                    ZipUtils.unzip(
                        tempFile,
                        UserDataHelper.getUserDataDir(context, "remote_data_files").absolutePath,
                        onSuccess = {
                            // The generation is stored once the backup is unpacked.
                            SyncPrefs.setSyncRemoteGeneration(generation)
                            c.resume("")
                        },
                        onFailed = {
                            c.resumeWithException(
                                WorkException(
                                    "getRemoteDataFromLocalCache unzip error, $it"
                                )
                            )
                        }
                    )
                }
                //failure
                curFileDownloadTask.addOnFailureListener { exception ->
                    // no remote backup yet
                    if (exception is StorageException &&
                        exception.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND
                    ) {
                        // A missing object resumes normally, so syncData goes on to merge with no
                        // remote files.
                        c.resume("")
                    } else {
                        c.resumeWithException(
                            WorkException(
                                "getFirebaseBackup error"
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                c.resumeWithException(WorkException("getFirebaseBackup error"))
            }
        }

    /**
     * Resumes with an empty string both when the metadata request fails and when it has no
     * generation, so either case sends syncData to the download path.
     */
    private suspend fun getFirebaseGeneration(): String =
        suspendCoroutine { c ->
            val zipPath = UserDataHelper.getUserDataZipPath()
            val userdataRef =
                FirebaseStorage.getInstance().reference.child(zipPath)
            val metaTask = userdataRef.metadata
            metaTask.addOnCompleteListener {
                c.resume(if (it.isSuccessful) it.result?.generation ?: "" else "")
            }
        }

    private suspend fun getRemoteDataFromLocalCache(): String =
        suspendCoroutine { c ->
            try {
                val cachedUserDatas = UserDataHelper.getUserDataDir(context, "remote_data_files")
                val allFiles = cachedUserDatas.listFiles()
                // A non-empty directory is taken as already unpacked and is not unzipped again;
                // pushBackupToFirebase deletes this directory so the next cached sync unpacks the
                // newly copied zip.
                if (allFiles != null && allFiles.size > 0) {
                    c.resume("")
                    return@suspendCoroutine
                }

                //unzip sync data
                ZipUtils.unzip(
                    UserDataHelper.getUserDataFile(context, "remote_data.zip"),
                    UserDataHelper.getUserDataDir(context, "remote_data_files").absolutePath,
                    onSuccess = {
                        c.resume("")
                    },
                    onFailed = {
                        c.resumeWithException(
                            WorkException(
                                "getRemoteDataFromLocalCache unzip error, $it"
                            )
                        )
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                c.resumeWithException(WorkException("getRemoteDataFromLocalCache error"))
            }
        }

    @WorkerThread
    open suspend fun syncData(forcePush: Boolean): SyncResult {
        val remoteGeneration = getFirebaseGeneration()
        setWorkProgress(10)
        try {
            var useLocalCache = false
            // Example: stored "5" and remote "5" uses the cache. Remote "6" with stored "5"
            // downloads only when forcePush is true, and otherwise throws the conflict below.
            if (remoteGeneration.isNotEmpty()) {
                val localRemoteGeneration =
                    SyncPrefs.getPreferences().getString("sync_remote_generation", "") ?: ""
                if (localRemoteGeneration == remoteGeneration) {
                    useLocalCache = true
                }
            }
            if (useLocalCache) {
                getRemoteDataFromLocalCache()
            } else {
                if (remoteGeneration.isEmpty() || forcePush) {
                    //get remote data
                    getFirebaseBackup(remoteGeneration)
                } else {
                    throw VersionConflictException("data version conflict")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A version conflict returns the failure result without saving SyncStatus(3), unlike
            // every other exception from the fetch step.
            if(e !is VersionConflictException){
                SyncPrefs.saveSyncStatus(SyncStatus(3))
            }
            return SyncResult(2, e.message)
        }


        //merge user data
        setWorkProgress(60)
        // Exceptions from mergeUserData are folded into -1, so they are handled by the same check
        // as an explicit -1 return.
        val ret = withContext(Dispatchers.IO) {
            try {
                mergeUserData()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
        if (ret == -1) {
            SyncPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }

        //upload backup
        setWorkProgress(65)

        // Only a non-zero merge result uploads; otherwise the sync is recorded as finished
        // straight away, with the status's own time saved as the completion time.
        return if (ret != 0) {
            //push merged data to firebase
            pushBackupToFirebase()
        } else {
            //nothing to push
            setWorkProgress(100)
            val syncedStatus = SyncStatus(2)
            SyncPrefs.saveSyncStatus(syncedStatus)
            SyncPrefs.setLastSyncCompletedTime(syncedStatus.time)
            SyncResult(1, "")
        }
    }

    /**
     * Push backup to firebase
     */
    @WorkerThread
    private suspend fun pushBackupToFirebase(): SyncResult = suspendCoroutine { c ->
        try {
            //zip user data file
            var zipFailed = false
            // The flag below can stop the upload only if onFailed runs before zip returns.
            ZipUtils.zip(
                UserDataHelper.getUserDataDir(context, "merged_data_files"),
                UserDataHelper.getUserDataFile(context, "merged_data.zip"),
                onFailed = { message: String? ->
                    zipFailed = true
                    SyncPrefs.saveSyncStatus(SyncStatus(3))
                    c.resume(SyncResult(2, message))
                }
            )
            if (zipFailed) return@suspendCoroutine
            val zipPath = UserDataHelper.getUserDataZipPath()
            val userdataRef =
                FirebaseStorage.getInstance().reference.child(zipPath)
            val uploadFile = UserDataHelper.getUserDataFile(context, "merged_data.zip")
            val fileUri = Uri.fromFile(uploadFile)
            // Uploading to the same path as the download replaces the object that later generation
            // checks read.
            curFileUploadTask = userdataRef.putFile(fileUri)
            curFileUploadTask.addOnProgressListener {
                val progress =
                    it.bytesTransferred / (it.totalByteCount * 1f)
                GlobalScope.launch {
                    setWorkProgress((progress * 100).toInt())
                }
            }

            curFileUploadTask.addOnSuccessListener {
                GlobalScope.launch {
                    setWorkProgress(100)
                }

                // Failures while copying, deleting or saving the generation are only logged; the
                // sync is still recorded as completed.
                try {
                    //keep the uploaded zip as the local copy of the remote data
                    uploadFile.copyTo(UserDataHelper.getUserDataFile(context, "remote_data.zip"), true)
                    //remove remote_data_files
                    UserDataHelper.getUserDataDir(context, "remote_data_files").deleteRecursively()
                    // Saving the generation of the object just uploaded lets the next sync match
                    // it and take the local cache path.
                    val newGeneration = it.metadata?.generation ?: ""
                    SyncPrefs.setSyncRemoteGeneration(newGeneration)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //notify completed
                val syncedStatus = SyncStatus(2)
                SyncPrefs.saveSyncStatus(syncedStatus)
                SyncPrefs.setLastSyncCompletedTime(syncedStatus.time)
                c.resume(SyncResult(1, ""))
            }
            // An upload failure resumes normally with the failure result code rather than
            // throwing, so syncData returns it as it is.
            curFileUploadTask.addOnFailureListener { exception ->
                SyncPrefs.saveSyncStatus(SyncStatus(3))
                c.resume(SyncResult(2, exception.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncPrefs.saveSyncStatus(SyncStatus(3))
            c.resume(SyncResult(2, e.message))
        }
    }

    /**
     * Every sync runs through syncData with the caller's forcePush flag.
     */
    override suspend fun doWork(forcePush: Boolean): SyncResult {
       return syncData(forcePush)
    }


}
