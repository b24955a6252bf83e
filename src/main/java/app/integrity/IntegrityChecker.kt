/*
 * Offers SigningCheck.read under two names that return the same read; handleMismatch calls fail,
 * which never returns.
 */
package app.integrity

import android.content.Context
import signature.SigningCheck

object IntegrityChecker : SigningCheck() {
    fun getReferenceText(context: Context): String = read(context)

    fun signatureOf(context: Context): String = read(context)

    fun handleMismatch(): Nothing = fail()
}
