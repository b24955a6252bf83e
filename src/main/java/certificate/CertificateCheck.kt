/*
 * Shared SigningCheck that exposes its read result as getSignature.
 */
package certificate

import android.content.Context
import signature.SigningCheck

object CertificateCheck : SigningCheck() {
    fun getSignature(context: Context): String = read(context)
}
