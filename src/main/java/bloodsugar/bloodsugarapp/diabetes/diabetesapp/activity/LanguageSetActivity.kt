/*
 * Shows a list of languages from LanguageAdapter, with a back button that closes the screen.
 * Before setting up its views it runs two signature checks built the same way, and any mismatch or
 * exception calls the matching fail(). The binding is built on first access by looking up four
 * child views by id. If one is missing, it throws with that view's resource name.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.viewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.HostActivity
import app.certcheck.CertificateCheck
import app.guard.SignatureGuard
import app.startup.StringDecoder
import app.ui.binding.ListScreenBinding
import app.util2.AppHelper
import views.singleClick
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.LanguageAdapter
import java.util.Arrays

class LanguageSetActivity : HostActivity() {
    override fun getLayoutId(): Int = 2131492905

    /**
     * Each id is assigned before its lookup, so on failure `id` still holds the first view that
     * was not found, which names it in the exception.
     */
    private val binding by viewBinding { activity: ComponentActivity ->
        val view = AppHelper.getContentRootView(activity)
        var id = 2131296316
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            // The content root itself is cast to ConstraintLayout and becomes the binding root;
            // only its child with the second id is checked for existence.
            val root = view as ConstraintLayout
            id = 2131296624
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = 2131296803
                val backButton = ViewBindings.findChildViewById<ImageView>(view, id)
                if (backButton != null) {
                    id = 2131296858
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (recyclerView != null) {
                        return@viewBinding ListScreenBinding(root, backButton, recyclerView)
                    }
                }
            }
        }
        // Reached when any lookup returns null; the decoded prefix is joined with that view's
        // resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Integrity checks of the app signature; any mismatch aborts
        try {
            // Uses a 31-character slice of SignatureGuard's signature; it picks the prefix or full
            // comparison by clock parity, as the second check does.
            val signature = SignatureGuard.signature(this).substring(1180, 1211)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // The random prefix length is at most half the slice; the xor is non-zero only
                // when result is 16, which marks a mismatched byte.
                val lastIndex = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > lastIndex) {
                        result = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        try {
            // Second check on CertificateCheck's signature with a different slice, using the same
            // parity choice and prefix loop and failing through CertificateCheck.
            val signature = CertificateCheck.signature(this).substring(2101, 2132)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = CertificateCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > lastIndex) {
                        result = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    CertificateCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                CertificateCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.fail()
        }
        // Reading the delegate here builds the binding, or throws if a view is missing, before the
        // list and the button are wired.
        val binding = binding

        binding.recyclerView.adapter = LanguageAdapter(this)
        // A 600 ms debounce on the back button; a tap just closes the screen, with no ad shown.
        binding.backButton.singleClick(interval = 600L) { finish() }
    }

    /**
     * Returns the root of the binding, and calling it also builds the binding if it has not been
     * built yet.
     */
    override fun getRootView(): View = binding.root

    companion object
}
