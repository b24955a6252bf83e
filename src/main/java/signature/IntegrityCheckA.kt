/*
 * Exposes read as getSignature, and fail, which always throws, as onTampered.
 */
package signature

import android.content.Context

object IntegrityCheckA : SigningCheck() {
    fun getSignature(context: Context): String = read(context)

    fun onTampered(): Nothing = fail()
}
