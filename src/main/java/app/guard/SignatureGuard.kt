/*
 * Exposes SigningCheck.read under the name signature, passing the context through.
 */
package app.guard

import android.content.Context
import signature.SigningCheck

object SignatureGuard : SigningCheck() {
    fun signature(context: Context): String = read(context)
}
