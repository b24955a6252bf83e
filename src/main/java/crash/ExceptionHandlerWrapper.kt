/*
 * Wraps the previously installed uncaught-exception handler.
 */
package crash

import analytics.ErrorLogFiles
import core.AppContextHolder

// Writes the crash to the error log that the next start reports, then hands it to the previous handler
class ExceptionHandlerWrapper(private val handler: Thread.UncaughtExceptionHandler) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // Locking on ErrorLogFiles keeps traces from two crashing threads from interleaving,
            // provided other writers lock on it too.
            synchronized(ErrorLogFiles) {
                ErrorLogFiles.getErrorLogFile(AppContextHolder.context).appendText(throwable.stackTraceToString())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        handler.uncaughtException(thread, throwable)
    }
}
