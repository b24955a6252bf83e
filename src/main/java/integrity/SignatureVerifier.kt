/*
 * Exposes SigningCheck's inherited read under the name getSignature.
 */
package integrity

import android.content.Context
import signature.SigningCheck

object SignatureVerifier : SigningCheck() {
    fun getSignature(context: Context): String = read(context)
}
