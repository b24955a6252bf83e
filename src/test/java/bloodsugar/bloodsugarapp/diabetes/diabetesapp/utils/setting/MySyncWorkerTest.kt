/*
 * Tests the sync worker that merges local records with a zipped backup in Firebase Storage. Before
 * each test, signIn sets up the app context, Firebase and the database and signs a user in.
 * putRemoteBackup then zips records into the user's backup path. awaitSync runs the sync on
 * Dispatchers.IO while pumping the main looper, because the work hands steps back to the main
 * thread. The tests check the merged records, the saved sync status, and what stays stored when
 * unpacking or zipping fails.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.setting

import android.app.Application
import android.net.Uri
import android.os.Looper
import R.SyncResult
import R.SyncUserDataJob
import app.login.SyncPrefs
import app.signin.ExceptionReporter
import app.startup.StringDecoder
import app.userdata.UserDataHelper
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.storage.FirebaseStorage
import core.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import records.RecordCodec
import zip.ZipUtils
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MySyncWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Sets the context holder and initializes Firebase and the database before any sync code
        // uses them.
        AppContextHolder.setAppContext(app)
        FirebaseApp.initializeApp(app)
        Dao.initDatabase(app)
        // Sets the signed-in account, then signs in with a Google credential, so the sync sees a
        // logged-in user.
        FirebaseAuth.account = FirebaseUser("uid-1", "Ann", "ann@example.com", null, emptyList())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
    }

    private fun record(id: Long, value: Double, changed: Long) =
        UserRecord(id, id * 1000, value, 0, "").apply { dataChangesTime = changed }

    private fun <T> awaitSync(work: suspend CoroutineScope.() -> T): T {
        // Runs the work on Dispatchers.IO so the main looper stays free to be pumped from this
        // thread.
        val job = CoroutineScope(Dispatchers.IO).async { work() }
        while (!job.isCompleted) {
            // Runs main-thread work the sync posts; without it, work waiting on the main thread
            // would never finish. The loop has no time limit.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted()
    }

    private fun putRemoteBackup(vararg records: UserRecord) {
        val dir = File(app.cacheDir, "backup").apply { mkdirs() }
        // Each record is encoded with RecordCodec, as the backup format expects.
        val list = JSONArray().apply { records.forEach { put(RecordCodec.encodeRecord(it)) } }
        // The encoded list is stored as a string inside a JSON object inside a JSON array, keyed
        // by the string StringDecoder returns.
        File(dir, "user_data.json").writeText(
            JSONArray().put(JSONObject().put(StringDecoder.decode("", ""), list.toString()).toString()).toString()
        )
        val zip = File(app.cacheDir, "backup.zip")
        // A zip error fails the test at once instead of leaving a broken backup.
        ZipUtils.zip(dir, zip) { throw AssertionError(it) }
        FirebaseStorage.getInstance().reference.child(UserDataHelper.getUserDataZipPath()).putFile(Uri.fromFile(zip))
    }

    @Test
    fun syncMergesByIdAndKeepsTheNewerChange() {
        Dao.insertOrReplaceRecords(listOf(record(1, 90.0, 100), record(2, 110.0, 300)))
        // Remote record 1 changed later than the local one (200 > 100), local record 2 changed
        // later than the remote one (300 > 250), and record 3 exists only remotely.
        putRemoteBackup(record(1, 95.0, 200), record(2, 120.0, 250), record(3, 130.0, 50))

        // Runs the whole sync job, with its exception reporter and worker, inside the awaitSync
        // scope.
        awaitSync { SyncUserDataJob(app, ExceptionReporter(), MySyncWorker())(this) }

        val merged = Dao.loadAllDataWithDeleted(true).associate { it.idByInsertTime to it.bloodSugar }
        // The newer change wins for each id: 95.0 from remote for 1, 110.0 from local for 2, and
        // 130.0 for 3, which was added.
        assertEquals(mapOf(1L to 95.0, 2L to 110.0, 3L to 130.0), merged)
        // A finished merge leaves the saved sync status at 2.
        assertEquals(2, UserDataHelper.loadSyncStatus().status)
    }

    @Test
    fun aBackupThatFailsToUnpackIsNotTakenAsCached() {
        // Sets the remembered remote generation before the sync, so the test can check it is left
        // unchanged.
        SyncPrefs.setSyncRemoteGeneration("")
        putRemoteBackup(record(1, 95.0, 200))
        // Uploaded files are kept at this path under filesDir, so the test can damage the backup
        // in place.
        val remote = File(app.filesDir, "firebase-storage/" + UserDataHelper.getUserDataZipPath())
        // Cutting the file to half its length leaves a zip that cannot be unpacked.
        remote.writeBytes(remote.readBytes().copyOf(remote.length().toInt() / 2))

        assertEquals(SyncResult.CODE_FAILURE, awaitSync { MySyncWorker().doWork(true) }.code)
        // A backup that failed to unpack must not be recorded as cached, so the stored generation
        // keeps its earlier value.
        assertEquals("", SyncPrefs.getPreferences().getString("sync_remote_generation", ""))
    }

    @Test
    fun aFailedZipEndsTheSyncWithoutAnUpload() {
        Dao.insertOrReplaceRecords(listOf(record(1, 90.0, 100)))
        putRemoteBackup(record(2, 120.0, 250))
        // Makes the merged zip's path a directory, so writing the merged zip fails.
        UserDataHelper.getUserDataFile(app, "merged_data.zip").apply { delete(); mkdirs() }

        assertEquals(SyncResult.CODE_FAILURE, awaitSync { MySyncWorker().doWork(true) }.code)
        // Runs the status update that the failure posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // A failed zip leaves the saved sync status at 3.
        assertEquals(3, UserDataHelper.loadSyncStatus().status)
        // The remote backup from before the sync is still there as a file.
        assertTrue(File(app.filesDir, "firebase-storage/" + UserDataHelper.getUserDataZipPath()).isFile)
    }
}
