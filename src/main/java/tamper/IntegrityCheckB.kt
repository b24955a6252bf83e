/*
 * Exposes read as getSignature, and fail, which always throws, as onTampered.
 */
package tamper

import android.content.Context
import signature.SigningCheck

object IntegrityCheckB : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun onTampered(): Nothing = fail()
}
