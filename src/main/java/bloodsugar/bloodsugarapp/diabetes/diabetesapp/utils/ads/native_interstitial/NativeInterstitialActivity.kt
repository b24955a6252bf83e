package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial

import adcheck.AdLoadChecker
import app.analytics.NativeAdShowCoroutine
import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a
import androidx.core.view.isVisible
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import insets.LegacyBarsController
import insets.ModernBarsController
import insets.WindowBars
import scopes.LifecycleScopes
import signature.PackageSignature
import uicompat.UiCompat
import vault.SecretVault
import viewbinding.NativeInterstitialBinding
import java.util.Arrays

class NativeInterstitialActivity : HostActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_native_interstitial
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Compare a slice of the packaged data with the expected value, abort on mismatch
        try {
            val signature = PackageSignature.load(this).substring(1102, 1133)
            val signatureBytes = signature.toByteArray()
            val expectedBytes = "".toByteArray()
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

        if (savedInstanceState != null && slot()?.hasNativeAd() == false) {
            finish()
            return
        }

        runCatching {
            binding.statusBar.isVisible = true
            UiCompat.applyStatusBarInset(binding.statusBar, true)
            binding.uCloseBtn.isVisible = true
            LifecycleScopes.lifecycleScope(this@NativeInterstitialActivity)
                .launchBlock(NativeAdShowCoroutine(this@NativeInterstitialActivity, null))
        }.onFailure(Throwable::printStackTrace)
    }

    override fun onResume() {
        super.onResume()
        if (!AdLoadChecker.check(this)) {
            val currentWindow = window
            WindowBars.prepare(currentWindow)
            val decorView = currentWindow.decorView
            val controller: UiCompat = if (Build.VERSION.SDK_INT >= 30) {
                ModernBarsController(currentWindow)
            } else {
                LegacyBarsController(currentWindow, decorView)
            }
            controller.hideBars(2)
            controller.applyBehavior()
        }
    }

    override fun onBackPressed() = Unit

    override fun finish() {
        overridePendingTransition(0, 0)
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
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var slotInstance: NativeInterstitialSlot? = null
    }

    val binding: NativeInterstitialBinding by a { activity: ComponentActivity ->
        NativeInterstitialBinding.bind(UiCompat.findRootView(activity))
    }

    fun slot(): NativeInterstitialSlot? =
        lazySlot.value as NativeInterstitialSlot?

    private val lazySlot = Analytics.lazyValue {
        slotInstance
    }
}
