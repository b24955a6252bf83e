/*
 * Exposes read as load, and fail, which always throws, as abort.
 */
package vault

import android.content.Context
import signature.SigningCheck

object SecretVault : SigningCheck() {
    fun load(context: Context): String = read(context)

    fun abort(): Nothing = fail()
}
