/*
 * Carries the send arguments as a Runnable. It runs on whichever thread executes it.
 */
package app.tracker

// Sends the event from the main thread
class MainThreadSendTask(
    val service: AnalyticsService,
    val action: String,
    val success: Boolean,
    val callback: () -> Any?
) : Runnable {
    override fun run() {
        service.sendOnMainThread(action, success, callback)
    }
}
