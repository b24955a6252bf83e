/*
 * Shows a full-screen native ad held by a shared slot, and releases that slot when the screen
 * closes. initViews first runs two comparisons of slices of loaded data, aborting on a mismatch or
 * any exception. It then closes a restored screen whose slot has no ad, and otherwise launches the
 * ad-show coroutine in the lifecycle scope. The slot is read once, lazily, from the static
 * slotInstance, so that field must be set before slot() is first called. finish() notifies the
 * listener, clears the slot's callback and listener, and resets a loaded ad.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial

import adcheck.AdLoadChecker
import app.analytics.NativeAdShowCoroutine
import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.property.viewBinding
import androidx.core.view.isVisible
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.launch
import lifecycle.LifecycleScopes
import signature.PackageSignature
import app.util2.AppHelper
import vault.SecretVault
import viewbinding.NativeInterstitialBinding
import java.util.Arrays

class NativeInterstitialActivity : HostActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_native_interstitial
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Compare a slice of the packaged data with the expected value, abort on mismatch
        try {
            // Each check takes a fixed character range of the loaded text. If the text is too
            // short, substring throws, and the catch turns that into an abort.
            val signature = PackageSignature.load(this).substring(1102, 1133)
            val signatureBytes = signature.toByteArray()
            val expectedBytes = "".toByteArray()
            // The clock's parity at launch chooses between a partial prefix check and a full byte
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Spot-check a random-length prefix only
                val end = PackageSignature.random.nextInt(0, signatureBytes.size / 2)
                for (i in 0..end) {
                    if (signatureBytes[i] != expectedBytes[i]) {
                        PackageSignature.abort()
                    }
                }
            } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                PackageSignature.abort()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PackageSignature.abort()
        }

        // Runs the same two-mode check on a slice of the vault data, aborting through SecretVault
        // instead.
        try {
            val signature = SecretVault.load(this).substring(2020, 2051)
            val signatureBytes = signature.toByteArray()
            val expectedBytes = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // Spot-check a random-length prefix only
                val end = SecretVault.random.nextInt(0, signatureBytes.size / 2)
                for (i in 0..end) {
                    if (signatureBytes[i] != expectedBytes[i]) {
                        SecretVault.abort()
                    }
                }
            } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                SecretVault.abort()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecretVault.abort()
        }

        // When the activity is recreated from saved state and the slot no longer holds an ad,
        // there is nothing to show, so it closes at once.
        if (savedInstanceState != null && slot()?.hasNativeAd() == false) {
            finish()
            return
        }

        // runCatching stops a failure in view setup or coroutine launch from crashing the screen.
        // The error is only printed.
        runCatching {
            binding.statusBar.isVisible = true
            AppHelper.applyStatusBarInset(binding.statusBar, true)
            binding.uCloseBtn.isVisible = true
            LifecycleScopes.lifecycleScope(this@NativeInterstitialActivity)
                .launch(block = NativeAdShowCoroutine(this@NativeInterstitialActivity, null))
        }.onFailure(Throwable::printStackTrace)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once, so the navigation bars are hidden again each
        // time the activity returns to the foreground. Content is also laid out edge to edge.
        if (!AdLoadChecker.check(this)) {
            val currentWindow = window
            WindowCompat.setDecorFitsSystemWindows(currentWindow, false)
            val decorView = currentWindow.decorView
            val controller = WindowInsetsControllerCompat(currentWindow, decorView)
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Back presses are ignored, so the screen closes only through a call to finish().
     */
    override fun onBackPressed() = Unit

    override fun finish() {
        // Zero animation resources remove the exit transition.
        overridePendingTransition(0, 0)
        // The listener is told of the close before it and the callback are cleared. Clearing them
        // drops this screen's observers from the static slot. Reset runs only when an ad is
        // loaded.
        slot()?.let {
            it.listener?.onAdClosed()
            it.callback = null
            it.listener = null
            if (it.hasNativeAd()) {
                it.reset(this)
            }
        }
        super.finish()
    }

    companion object {
        /**
         * This is a static handoff that slot() reads. The suppressed lint check flags static
         * fields that may hold a Context.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var slotInstance: NativeInterstitialSlot? = null
    }

    /**
     * The binding is made on first access from the activity's content root view, located by
     * AppHelper.
     */
    val binding: NativeInterstitialBinding by viewBinding { activity: ComponentActivity ->
        NativeInterstitialBinding.bind(AppHelper.getContentRootView(activity))
    }

    fun slot(): NativeInterstitialSlot? =
        lazySlot.value

    /**
     * Because the value is lazy, the first read fixes the slot for this activity instance. Later
     * changes to slotInstance are not seen.
     */
    private val lazySlot = lazy {
        slotInstance
    }
}
