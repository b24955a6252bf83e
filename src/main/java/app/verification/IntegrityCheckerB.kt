/*
 * Exposes SigningCheck's read result. handleMismatch has the type Nothing, so it never returns
 * normally.
 */
package app.verification

import android.content.Context
import signature.SigningCheck

object IntegrityCheckerB : SigningCheck() {
    fun getReferenceText(context: Context): String = read(context)

    fun handleMismatch(): Nothing = fail()
}
