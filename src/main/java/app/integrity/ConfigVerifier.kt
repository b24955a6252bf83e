/*
 * Exposes SigningCheck.read as getVerificationText, passing the context through unchanged.
 */
package app.integrity

import android.content.Context
import signature.SigningCheck

object ConfigVerifier : SigningCheck() {
    fun getVerificationText(context: Context): String = read(context)
}
