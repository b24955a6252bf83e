/*
 * Base sync worker whose doWork always returns CODE_FAILURE with a message. Subclasses override
 * doWork to perform the sync.
 */
package R

import android.content.Context
import app.util.AppHelpers

open class SyncWorker() {

    val context: Context = AppHelpers.getAppContext()

    open suspend fun doWork(forcePush: Boolean): SyncResult {
        return SyncResult(code = SyncResult.CODE_FAILURE,
                message = "please implement your own synchronization logic")
    }
}
