/*
 * Passes the end of consent on to the shared ConsentManager's listener, if one is set.
 */
package config

import consent.ConsentManager

// The consent step is over, with or without a form to show
object ConsentDoneCallback {
    fun onFinished() {
        ConsentManager.getInstance().listener?.onComplete()
    }
}
