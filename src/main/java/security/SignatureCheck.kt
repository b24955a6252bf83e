/*
 * Gives read under the name getSignature and throws whenever read throws.
 */
package security

import android.content.Context
import signature.SigningCheck

object SignatureCheck : SigningCheck() {
    fun getSignature(context: Context): String = read(context)
}
