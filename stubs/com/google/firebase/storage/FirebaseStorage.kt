// Stand-in for Firebase Storage: the bucket is a folder of the app's own storage (filesDir/firebase-storage), so uploads and downloads really move files.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.concurrent.Executor

class FirebaseStorage private constructor(private val app: FirebaseApp) {
    internal val root = File(app.applicationContext.filesDir, "firebase-storage")
    /**
     * These retry limits are never read here; Firebase Storage uses them when it retries failed
     * transfers.
     */
    var maxDownloadRetryTimeMillis = 600000L
    var maxUploadRetryTimeMillis = 600000L
    var maxOperationRetryTimeMillis = 120000L
    val reference get() = StorageReference(this, "")

    companion object {
        private var instance: FirebaseStorage? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseStorage {
            val app = FirebaseApp.getInstance()
            return instance?.takeIf { it.app === app } ?: FirebaseStorage(app).also { instance = it }
        }
    }
}

class StorageException(val errorCode: Int, message: String) : Exception(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}

class StorageMetadata(val path: String, val sizeBytes: Long, val generation: String?)

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    private val file get() = File(storage.root, path)
    private val generationFile get() = File(storage.root, "$path.generation")

    val name get() = path.substringAfterLast('/')

    fun child(pathString: String) =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    val metadata: Task<StorageMetadata>
        get() = synchronized(storage) { if (file.isFile) Tasks.forResult(readMetadata()) else Tasks.forException(notFound()) }

    /** Copies the object to the file that [destination] names. */
    fun getFile(destination: Uri) = FileDownloadTask().also { task ->
        synchronized(storage) {
            if (!file.isFile) return@also task.fail(notFound())
            try {
                // The copy runs on the caller's thread before the task is returned, whereas
                // Firebase Storage downloads in the background.
                file.copyTo(File(destination.path!!), true)
                task.succeed(FileDownloadTask.TaskSnapshot(file.length(), file.length()))
            } catch (e: Exception) {
                task.fail(StorageException(StorageException.ERROR_UNKNOWN, e.toString()))
            }
        }
    }

    /** Stores the file that [uri] names as this object, with a new generation. */
    fun putFile(uri: Uri) = UploadTask().also { task ->
        synchronized(storage) {
            try {
                File(uri.path!!).copyTo(file, true)
                val previous = generationFile.takeIf { it.isFile }?.readText()?.toLongOrNull() ?: 0L
                // The generation is the larger of the last one plus one and the current time in
                // milliseconds, so it always grows; Firebase's generation comes from its servers.
                generationFile.writeText(maxOf(previous + 1, System.currentTimeMillis()).toString())
                task.succeed(UploadTask.TaskSnapshot(file.length(), file.length(), readMetadata()))
            } catch (e: Exception) {
                task.fail(StorageException(StorageException.ERROR_UNKNOWN, e.toString()))
            }
        }
    }

    private fun readMetadata() = StorageMetadata(path, file.length(), generationFile.takeIf { it.isFile }?.readText())

    private fun notFound() = StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")
}

fun interface OnProgressListener<S> {
    fun onProgress(snapshot: S)
}

/** A storage operation; it has finished by the time the caller holds it, and listeners hear its end on the main thread. */
abstract class StorageTask<S : Any> : Task<S>() {
    private val source = TaskCompletionSource<S>()
    private val task = source.task
    private var snapshot: S? = null

    internal fun succeed(result: S) {
        snapshot = result
        source.setResult(result)
    }

    internal fun fail(e: Exception) {
        source.setException(e)
    }

    /**
     * Called at most once, with the final snapshot, and only if the task has already succeeded;
     * Firebase calls it repeatedly as bytes move.
     */
    fun addOnProgressListener(listener: OnProgressListener<in S>) = apply {
        snapshot?.let { Handler(Looper.getMainLooper()).post { listener.onProgress(it) } }
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<S>) = apply { task.addOnCompleteListener(listener) }
    override fun addOnSuccessListener(listener: OnSuccessListener<in S>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in S>) = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in S>) = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    override fun getException() = task.exception
    override fun getResult(): S = task.result
    override fun <X : Throwable?> getResult(type: Class<X>): S = task.getResult(type)
    /**
     * Always false: these tasks cannot be cancelled, unlike Firebase's StorageTask, which has
     * cancel().
     */
    override fun isCanceled() = false
    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
}

class FileDownloadTask internal constructor() : StorageTask<FileDownloadTask.TaskSnapshot>() {
    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)
}

class UploadTask internal constructor() : StorageTask<UploadTask.TaskSnapshot>() {
    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long, val metadata: StorageMetadata?)
}
