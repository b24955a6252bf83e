/*
 * A base class whose read returns the app's first signing certificate as character text. When no
 * certificate is found, read throws SecurityException through fail.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kotlin.random.Random

// Reads the app's own signing certificate; the checks built on it compare a slice with the value they expect
abstract class SigningCheck {
    @JvmField
    val random: Random = Random.Default

    @Suppress("DEPRECATION")
    fun read(context: Context): String {
        // Both flags are requested so that one call fills signatures on older API levels and
        // signingInfo from API 28 on.
        val info = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_SIGNATURES or PackageManager.GET_SIGNING_CERTIFICATES
        )
        // From API 28 the signers come from signingInfo; older levels, or a null there, fall back
        // to signatures.
        val signers = if (Build.VERSION.SDK_INT >= 28) info.signingInfo?.apkContentsSigners else null
        val signatures = signers ?: info.signatures
        return signatures?.firstOrNull()?.toCharsString() ?: fail()
    }

    fun verify(context: Context) {
        read(context)
    }

    fun fail(): Nothing = throw SecurityException("The app's signature does not match")
}
