package app.signin

import app.startup.StringDecoder
import events.EventCenter

class ExceptionReporter {
    fun report(exception: Exception) {
        EventCenter.instanceLazy
        EventCenter.Holder.getInstance().post(StringDecoder.decode("", ""))
    }
}
