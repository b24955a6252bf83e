/*
 * invoke takes the installation id as its argument and stores it in AttributionStore.data under
 * the key from StringDecoder.decode, then returns Unit. Every operation value goes through this
 * same branch.
 */
package app.dispatch2

import app.startup.StringDecoder
import app.attribution2.AttributionStore
import org.json.JSONObject

class InstallationIdSaver(private val operation: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (operation) {
            else -> {
                // A null or non-String argument makes this cast throw.
                val installationId = param as String

                val keyPart = StringDecoder.decode("", "")
                AttributionStore.data[keyPart] = installationId
                return Unit
            }
        }
    }
}
