/*
 * Tests the ad timing rules. AppHelper.shouldShowInterstitial is checked against
 * lastInterstitialTime and the remote-config interval, and AdSettings.shouldShowAd against the
 * app's install time. @After clears the remote interval so later tests see no remote value.
 */
package app.util2

import android.app.Application
import app.ads.AdSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.AppContextHolder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdIntervalTest {
    @After
    fun clearRemoteValue() {
        FirebaseRemoteConfig.getInstance()[AdSettings.interstitialIntervalKey] = ""
    }

    @Test
    fun closedAdHoldsTheNextOneBackForTheInterval() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.setAppContext(context)
        // With lastInterstitialTime at 0, no interstitial is allowed.
        AppHelper.lastInterstitialTime = 0L
        assertFalse(AppHelper.shouldShowInterstitial(context))
        AppHelper.lastInterstitialTime = System.currentTimeMillis() - 60_000L
        // With the default interval, an interstitial shown a minute ago allows the next one.
        assertTrue(AppHelper.shouldShowInterstitial(context))
        FirebaseRemoteConfig.getInstance()[AdSettings.interstitialIntervalKey] = "30000"
        // With the remote interval set to 30000, the same minute-old interstitial holds the next
        // one back.
        assertFalse(AppHelper.shouldShowInterstitial(context))
    }

    @Test
    fun aNewInstallShowsNoAdForItsFirstHours() {
        val context = RuntimeEnvironment.getApplication()
        // The shadow's mutable PackageInfo is changed in place, so the code under test reads the
        // new install time.
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.firstInstallTime = System.currentTimeMillis()
        assertFalse(AdSettings.shouldShowAd(context))
        // 13 × 3_600_000 ms is 13 hours; an install that old shows ads.
        info.firstInstallTime = System.currentTimeMillis() - 13 * 3_600_000L
        assertTrue(AdSettings.shouldShowAd(context))
    }
}
