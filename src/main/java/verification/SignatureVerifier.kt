/*
 * Exposes the certificate string from read under the name signature.
 */
package verification

import android.content.Context
import signature.SigningCheck

object SignatureVerifier : SigningCheck() {
    fun signature(context: Context): String = read(context)
}
