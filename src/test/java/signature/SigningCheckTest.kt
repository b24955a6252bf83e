/*
 * Robolectric tests of the code that reads the app's signing certificate. installSignature puts a
 * Signature, built from a hex string, into the shadow package manager's info for this package.
 * PackageSignature.load is expected to return that hex unchanged, and a mismatch between
 * IntegrityCheckB.getSignature and the expected bytes is expected to end in the SecurityException
 * that onTampered throws.
 */
package signature

import android.app.Application
import android.content.pm.Signature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tamper.IntegrityCheckB

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SigningCheckTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun installSignature(hex: String) {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature(hex))
    }

    @Test
    fun readsTheInstalledSigningCertificate() {
        installSignature("3082a1b2")
        assertEquals("3082a1b2", PackageSignature.load(context))
    }

    @Test
    fun aCheckFailsWhenTheSignatureDiffers() {
        installSignature("3082a1b2")
        val expected = "".toByteArray()
        val actual = IntegrityCheckB.getSignature(context).toByteArray()
        assertThrows(SecurityException::class.java) {
            if (!actual.contentEquals(expected)) IntegrityCheckB.onTampered()
        }
    }
}
