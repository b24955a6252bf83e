/*
 * Declares a callback with two outcomes, one method for success and one for failure.
 */
package app.tracker

interface TrackingCallback {
    fun onSuccess()
    fun onFailure()
}
