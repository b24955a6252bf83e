/*
 * Exposes read as load, and fail, which always throws, as abort.
 */
package signature

import android.content.Context

object PackageSignature : SigningCheck() {
    fun load(context: Context): String = read(context)

    fun abort(): Nothing = fail()
}
