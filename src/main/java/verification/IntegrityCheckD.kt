/*
 * Exposes read as getSignature, and fail, which always throws, as onTampered.
 */
package verification

import android.content.Context
import signature.SigningCheck

object IntegrityCheckD : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun onTampered(): Nothing = fail()
}
