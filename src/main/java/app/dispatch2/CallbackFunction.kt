package app.dispatch2

import app.attribution2.AttributionStore
import app.startup.StringDecoder
import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.inmobi.media.gi
import com.inmobi.media.oi

class CallbackFunction(private val operation: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (operation) {
            0 -> return Yg.a(param as Zg?)
            1 -> return gi.c(param as oi?)
            2 -> {
                param as Boolean
                return Unit
            }
            else -> {
                val token = param as String

                val keyPart = StringDecoder.decode("", "")
                AttributionStore.data[keyPart] = token
                return Unit
            }
        }
    }
}
