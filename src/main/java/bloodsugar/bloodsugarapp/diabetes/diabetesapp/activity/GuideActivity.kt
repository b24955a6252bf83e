/*
 * Starts the guide screen. It runs `IntegrityChecker`, compares a fixed slice of `GuideVerifier`
 * text against expected bytes and calls `GuideVerifier.fail()` on a mismatch or any exception. It
 * then adds a `GuideFragment` only if none with the tag is already present, and finally invokes
 * the callback at once when the rate mode is already loaded, or launches `SetRateModeCoroutine` in
 * this activity's lifecycle scope otherwise.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import app.startup.StringDecoder
import app.dispatch2.CallbackFunction
import fragments.GuideFragment
import integrity.IntegrityChecker
import launchers.CoroutineLaunchers
import app.rate.RateDialogHelper
import app.rate.SetRateModeCoroutine
import lifecycle.LifecycleScopes
import verification.GuideVerifier

class GuideActivity : HostActivity() {
    override fun getLayoutId(): Int {
        return 2131492900
    }

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        IntegrityChecker.verify(this)
        // Compares a slice of the verifier's text with the expected bytes:
        // either a random-length prefix or the whole slice.
        try {
            // Takes characters 753 up to 784, which is 31 characters. Shorter text throws here and
            // is handled by the catch block.
            val slice = GuideVerifier.loadText(this).substring(753, 784)
            val actual = slice.toByteArray()
            val expected = "".toByteArray()
            // The parity of the current time chooses the check: on even milliseconds a prefix of
            // random length is compared, and on odd milliseconds the whole byte array must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = GuideVerifier.rng.nextInRange(0, actual.size / 2)
                var i = 0
                var result = 0
                // Compares indices 0 through `end` inclusive. An index beyond `expected` throws
                // and ends up in the catch block.
                while (true) {
                    if (i > end) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // The xor is zero only when `result` is 134217728, which is set only when the loop
                // runs past `end` with no mismatch.
                if ((result xor 0x8000000) != 0) {
                    GuideVerifier.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                GuideVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GuideVerifier.fail()
        }
        // The tag lookup keeps a recreated activity from stacking a second guide fragment on top
        // of the one the fragment manager restored.
        if (supportFragmentManager.findFragmentByTag(StringDecoder.decode("", "")) == null) {
            val fragment = GuideFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.guideContainer, fragment, StringDecoder.decode("", ""))
                .commit()
        }
        val callback = CallbackFunction(2)
        // With rate mode already loaded the callback runs synchronously with `true`. Otherwise the
        // coroutine receives the same callback and the application context.
        if (RateDialogHelper.rateModeLoaded) {
            callback.invoke(true)
        } else {
            val appContext = applicationContext
            CoroutineLaunchers.launch(
                LifecycleScopes.lifecycleScope(this),
                null,
                SetRateModeCoroutine(callback, appContext, false, null),
                3
            )
        }
    }
}
