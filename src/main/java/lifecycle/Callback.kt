/*
 * Lets a listener be added and notified through onStart.
 */
package lifecycle

interface Callback {
    fun addListener(listener: StartListener)
}

interface StartListener {
    fun onStart()
}
