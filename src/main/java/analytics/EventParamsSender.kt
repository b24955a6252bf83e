/*
 * Callable that drops blank parameters, joins the rest with a decoded separator and sends them as
 * one app event under the stored key. Its (Context) -> Unit shape fits
 * FbEventHelper.runWhenActivityReady.
 */
package analytics

import android.app.Activity
import android.content.Context
import app.startup.StringDecoder

internal class EventParamsSender(
        private val activity: Activity,
        private val eventKey: String,
        vararg params: String
) : (Context) -> Unit {

    private val params: Array<out String> = params

    /**
     * The context argument is not used; the event goes out through the stored activity.
     */
    override fun invoke(context: Context) {
        // Works on a copy of the vararg array, so the stored array is never changed.
        val params = this.params.clone()
        var joined = ""
        val separator = StringDecoder.decode("", "")

        try {
            val list = ArrayList<String>()
            for (s in params) {
                if (!s.isBlank()) {
                    list.add(s)
                }
            }

            // For example, params "a", " ", "b" keep "a" and "b" and give a, separator, b.
            // All-blank params give "", so the event carries only its key.
            joined = if (list.isNotEmpty()) {
                try {
                    list.joinToString(separator)
                } catch (e: Exception) {
                    // Fallback join builds the same string by hand, putting the separator after
                    // every item except the last.
                    val result = StringBuffer()
                    val lastIndex = list.size - 1
                    var i = 0
                    for (s in list) {
                        result.append(s)
                        if (i != lastIndex) {
                            result.append(separator)
                        }
                        i++
                    }
                    result.toString()
                }
            } else {
                ""
            }
        } catch (ignored: Exception) {
        }

        // Sent even if building the string failed, in which case joined stays "".
        FbEventHelper.sendEvent(activity, FbEventHelper.categoryAppEvent, eventKey, joined)
    }
}
