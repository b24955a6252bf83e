/*
 * Shows a full-screen ad at startup and then closes itself: an app-open ad when loadAppOpenAd is
 * true, otherwise a native ad. initViews runs startup and init, registers this activity as
 * listener on the chosen ad singleton, then either shows a ready ad at once or starts the load
 * timeout and requests a new one. setMaxLoadTime keeps its timeout coroutine in adJob and finishes
 * the screen after maxLoadTime milliseconds. finish clears both listeners and, when a native ad
 * was displayed, stamps AppOpenBackAdManager.lastShowTime and resets the provider. onResume hides
 * the navigation bar and closes the screen once finishOnResume is set.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import app.ads3.AppOpenLoadCallback
import ads.init.AdLogger
import analytics.EventLogger
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads2.AppOpenAds
import base.HostActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.loader.AppOpenBackAdManager
import adcheck.AdLoadChecker
import clicks.ClickBinder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import handlers.StayAfterClickProvider
import handlers.AdUnitIdProvider
import handlers.EventsEnabledProvider
import handlers.LoadAppOpenAdProvider
import handlers.MaxLoadTimeProvider
import app.callbacks.MixedActionHandler
import app.callbacks.OpenAdLoadingCallback
import app.callbacks.OpenAdSafeCallback
import app.callbacks.ShowNormalOpenAdCoroutine
import app.util2.AppHelper
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ads.NativeAdProvider
import setup.InitManager
import startup.StartupHelper
import app.startup.StringDecoder

class OpenAdLoadingActivity : HostActivity() {

    /**
     * Holds either the show coroutine or the timeout coroutine; each launch overwrites it, so only
     * the latest job stays referenced.
     */
    var adJob: Job? = null
    /**
     * Read only in onResume, so setting it closes the screen on the next resume rather than
     * immediately.
     */
    var finishOnResume = false
    /**
     * These delegated values are computed by their providers on first read and cached afterwards.
     */
    val adEnabled: Boolean by lazy(StayAfterClickProvider(this, 0))
    val maxLoadTime: Long by lazy(MaxLoadTimeProvider(0))
    val adUnitId: String by lazy(AdUnitIdProvider(this, 1))
    val loadAppOpenAd: Boolean by lazy(LoadAppOpenAdProvider(this, 0))
    /**
     * Not delegated, so this holds the Lazy itself and callers must read its value.
     */
    val fallbackEnabled = lazy(EventsEnabledProvider(this, 0))

    override fun getLayoutId(): Int = R.layout.activity_app_open_loading

    override fun initViews(savedInstanceState: Bundle?) {
        StartupHelper.startup(this)
        InitManager.initialize(this)

        // A recreated activity with no native ad in hand closes at once instead of starting
        // another load.
        if (savedInstanceState != null && !NativeAdProvider.hasNativeAd()) {
            finish()
            return
        }

        if (loadAppOpenAd) {
            val appOpenAds = AppOpenAds.instance

            // The listener is set before showing or loading so every ad callback reaches this
            // activity.
            AppOpenAds.listener =
                OpenAdSafeCallback(this)

            // An already loaded ad is shown straight away, with no timeout started.
            if (appOpenAds.isAdAvailable()) {
                adJob = lifecycleScope.launch(block = ShowNormalOpenAdCoroutine(this, null))
            } else {
                // The timeout starts before the request so a slow or silent load still closes the
                // screen.
                setMaxLoadTime()

                val adUnitIdStr = adUnitId
                AppOpenAds.useAlternate =
                    adUnitIdStr.equals(StringDecoder.decode("", ""))


                val context = getApplicationContext()
                AppHelper.verifyPackageName(context)

                // The loaded flag marks a request in flight; it is set true below before
                // AppOpenAd.load, so a second entry does not issue a duplicate request.
                if (!appOpenAds.loaded && !appOpenAds.isAdAvailable()) {
                    // Once the daily limit is reached, a failure is reported instead of requesting
                    // an ad.
                    if (appOpenAds.isDailyLimitReached(context)) {
                        appOpenAds.reportRequestFailed(context)
                    } else {
                        AdLogger.log(
                            context,
                            appOpenAds.getEventPrefix() + StringDecoder.decode("", "")
                        )

                        appOpenAds.loaded = true

                        val request: AdRequest = AdRequest.Builder().build()

                        StringDecoder.decode("", "")
                        appOpenAds.callback?.onAdRequested(context)

                        // The application context is passed so the load callback does not depend
                        // on this activity staying alive.
                        AppOpenAd.load(
                            context,
                            appOpenAds.getAdUnitId(context),
                            request,
                            AppOpenLoadCallback(context)
                        )
                    }
                }
            }
        } else {
            val provider = NativeAdProvider

            val loadingCallback = OpenAdLoadingCallback(this)
            NativeAdProvider.adListener = loadingCallback

            // A cached native ad is shown directly; otherwise the timeout runs while the provider
            // loads.
            if (provider.hasNativeAd()) {
                showNativeAdWhenLoaded()
            } else {
                setMaxLoadTime()
                provider.loadAd(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Immersive mode unless the checker excludes this activity
        if (!AdLoadChecker.check(this)) {
            val window = getWindow()

            // Lets the layout draw behind the system bars before the navigation bar is hidden.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            val decorView = window.decorView
            val controller = WindowInsetsControllerCompat(window, decorView)
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            // Hidden bars reappear briefly on a swipe and then hide again.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        if (finishOnResume) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun finish() {
        // Zero resources for both animations close the screen without a transition.
        overridePendingTransition(
            0,
            0
        )

        // Listeners are cleared first so late ad callbacks no longer reach a finishing activity.
        NativeAdProvider.adListener = null
        AppOpenAds.listener = null

        val nativeAds = NativeAdProvider

        // Only a native ad that was both held and displayed updates the last show time and is
        // reset; an unshown cached ad is kept.
        if (nativeAds.hasNativeAd() && NativeAdProvider.isShown) {
            AppOpenBackAdManager.lastShowTime = System.currentTimeMillis()

            NativeAdProvider.isShown = false
            nativeAds.reset(this)
        }

        super.finish()
    }

    fun isAdEnabled(): Boolean = adEnabled

    fun setMaxLoadTime() {
        val maxLoadTimeVal = maxLoadTime
        // Zero or a negative value disables the timeout; with 5000 the screen finishes five
        // seconds after this call, since delay takes milliseconds.
        if (maxLoadTimeVal > 0L) {
            // Close the screen once the maximum load time has passed
            adJob = lifecycleScope.launch {
                delay(maxLoadTime)
                finish()
            }
        }
    }

    fun showNativeAdWhenLoaded() {
        try {
            // The shimmer placeholder is made visible and padded for the status bar before the ad
            // content loads.
            findViewById<View>(R.id.shimmer).apply {
                visibility = View.VISIBLE
                AppHelper.applyStatusBarInset(this, true)
            }

            findViewById<ViewGroup>(R.id.root).apply {
                visibility = View.VISIBLE
                // showMediaView runs inside a coroutine; any failure there or in the view lookups
                // is printed instead of crashing the screen.
                lifecycleScope.launch {
                    try {
                        NativeAdProvider
                            .showMediaView(this@OpenAdLoadingActivity, this@apply)

                        // The close button is bound to MixedActionHandler with action code 2.
                        findViewById<View>(R.id.tv_close).also { closeBtn ->
                            ClickBinder.bindClick(
                                MixedActionHandler(this@OpenAdLoadingActivity, 2),
                                closeBtn
                            )
                        }

                        // In right-to-left languages the arrow is turned 180 degrees so it points
                        // the other way.
                        if (AppHelper.isRightToLeftLanguage(this@OpenAdLoadingActivity)) {
                            findViewById<View>(R.id.imv_arrow).apply {
                                if (this.rotation != 180f) this.rotation = 180f
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
