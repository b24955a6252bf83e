/*
 * Gives SigningCheck's read under two names; both return the same value.
 */
package integrity

import android.content.Context
import signature.SigningCheck

object SignatureCheck : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun signature(context: Context): String = read(context)
}
