/*
 * Reports by posting a decoded string event on the shared AppEventBus.
 */
package app.signin

import app.startup.StringDecoder
import app.bus.AppEventBus

class ExceptionReporter {
    fun report(exception: Exception) {
        AppEventBus.getInstance().post(StringDecoder.decode("", ""))
    }
}
