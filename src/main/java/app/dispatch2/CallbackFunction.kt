/*
 * Acts as a one-argument callback chosen by the operation code: code 2 only casts its argument to
 * Boolean and returns Unit, while every other code stores the string argument in
 * AttributionStore.data.
 */
package app.dispatch2

import app.attribution2.AttributionStore
import app.startup.StringDecoder

class CallbackFunction(private val operation: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (operation) {
            2 -> {
                param as Boolean
                return Unit
            }
            else -> {
                val appInstanceId = param as String

                val keyPart = StringDecoder.decode("", "")
                AttributionStore.data[keyPart] = appInstanceId
                return Unit
            }
        }
    }
}
