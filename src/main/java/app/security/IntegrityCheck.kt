/*
 * Exposes SigningCheck.read as getFingerprint, passing the context through unchanged.
 */
package app.security

import android.content.Context
import signature.SigningCheck

object IntegrityCheck : SigningCheck() {
    fun getFingerprint(context: Context): String = read(context)
}
