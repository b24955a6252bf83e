/*
 * Exposes SigningCheck's read as getSignature and fail as onTampered, which never returns.
 */
package guard

import android.content.Context
import signature.SigningCheck

object IntegrityCheckE : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun onTampered(): Nothing = fail()
}
