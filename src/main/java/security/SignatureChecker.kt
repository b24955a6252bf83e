/*
 * Like SignatureCheck, getSignature returns read's certificate string or throws.
 */
package security

import android.content.Context
import signature.SigningCheck

object SignatureChecker : SigningCheck() {
    fun getSignature(context: Context): String = read(context)
}
