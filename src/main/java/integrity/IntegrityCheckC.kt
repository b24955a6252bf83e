/*
 * Exposes SigningCheck's read as getSignature and fail as onTampered, which never returns.
 */
package integrity

import android.content.Context
import signature.SigningCheck

object IntegrityCheckC : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun onTampered(): Nothing = fail()
}
