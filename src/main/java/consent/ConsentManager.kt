/*
 * Process-wide consent state: one eagerly created instance holds the consent information, the
 * loaded form, the done callback and the completion listener.
 */
package consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import config.ConsentDoneCallback

class ConsentManager {
    var callback: ConsentDoneCallback? = null
    var consentInformation: ConsentInformation? = null
    var consentForm: ConsentForm? = null
    var listener: Listener? = null

    fun interface Listener {
        fun onComplete()
    }

    companion object {
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
