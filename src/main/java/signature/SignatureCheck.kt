/*
 * Exposes the certificate string from read under the name getDigest.
 */
package signature

import android.content.Context

object SignatureCheck : SigningCheck() {
    fun getDigest(context: Context): String = read(context)
}
