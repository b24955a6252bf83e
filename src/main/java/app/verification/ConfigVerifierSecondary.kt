/*
 * Exposes SigningCheck's read result under its own name.
 */
package app.verification

import android.content.Context
import signature.SigningCheck

object ConfigVerifierSecondary : SigningCheck() {
    fun getVerificationText(context: Context): String = read(context)
}
