/*
 * Exposes SigningCheck's inherited read under the name getSignature.
 */
package packagecheck

import android.content.Context
import signature.SigningCheck

object PackageCheck : SigningCheck() {
    fun getSignature(context: Context): String = read(context)
}
