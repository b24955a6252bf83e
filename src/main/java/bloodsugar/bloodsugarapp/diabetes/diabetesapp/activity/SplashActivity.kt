/*
 * Runs the launch screen. initData sends a consent-information request and, on an IO coroutine,
 * records first-launch state and restores the session selection. initViews starts a ten-second
 * progress animation, sets up SDK and ad components, and on some devices arms a wait for window
 * focus. Every exit goes through navigateNext, reached when the animation hits 95, on a
 * window-focus change, or on a deferred resume through SplashNavigateAction. The shared navigated
 * flag makes the first caller start the next activity and later calls return.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity

import adloader.BannerAdLoader
import adloader.InterstitialAdLoader
import adloader.NativeAdLoader
import ads.init.AdInitListener
import analytics.Analytics
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import base.BaseActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.util2.AppHelper
import common.PreferenceUtils
import compat.VersionCheck
import config.AppConfig
import config.ConsentDoneCallback
import consent.ConsentFailureListener
import consent.ConsentManager
import consent.ConsentSuccessListener
import core.AppContextHolder
import app.ui.binding.ProgressFrameBinding
import info.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preload.SdkPreloader
import prefs.GuidePrefs
import prefs.UserPrefs
import sdk.SdkLauncher
import session.SessionState
import splashad.SplashAdHost
import splashad.SplashAds
import startup.ensureStorageUsable
import app.startup.StringDecoder
import user.UserState
import logging.ErrorLogger
import java.util.Locale

/**
 * Registers itself as SplashAdHost.activity in initViews and clears that reference in onDestroy.
 */
class SplashActivity : BaseActivity(), SplashAdHost {

    /**
     * SplashBindingFactory builds this from the content root and throws if an expected child view
     * is absent.
     */
    val binding: ProgressFrameBinding by androidx.appcompat.property.a_2(SplashBindingFactory())

    /**
     * Stays null when initViews stops early on the version check. It is paused and resumed with
     * the activity and cancelled in onDestroy.
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Reset to false in initData. Once set, navigateNext returns at once and onResume does nothing
     * after resuming the base class.
     */
    private var navigated = false
    /**
     * When true, onResume schedules a navigation attempt. The value is carried across recreation
     * through the saved instance state.
     */
    var resumeDeferred = false

    /**
     * Set in initViews for the matched devices so that onWindowFocusChanged may trigger
     * navigation.
     */
    private var focusRequested = false
    private var hasWindowFocus = false
    /**
     * Stays -1 until the first posted imageView callback runs, so focus changes before then are
     * ignored.
     */
    private var splashStartTime = -1L
    /**
     * Holds the focus-triggered navigation coroutine and is cancelled before each relaunch, so
     * only one is pending.
     */
    private var initJob: Job? = null

    companion object {
        @JvmStatic
        fun navigateNext(activity: SplashActivity) {
            // Example: isGuideCompleted true and needShowGuide false opens MainActivity. Either
            // flag calling for the guide opens GuideLanguageActivity.
            if (!activity.shouldShowGuide()) {
                if (activity.navigated) return
                activity.navigated = true
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // Finishing removes the splash screen from the back stack.
                activity.finish()
            } else {
                if (!activity.navigated) {
                    activity.navigated = true
                    if (activity.shouldShowGuide())
                        activity.startActivity(Intent(activity, GuideLanguageActivity::class.java))
                    else
                        activity.startActivityForResult(
                            Intent(activity, NewGuideActivity::class.java)
                                .putExtra(StringDecoder.decode("", ""), true),
                            1001
                        )
                    activity.finish()
                }
            }
        }
    }

    override fun getLayoutId(): Int = 2131492909

    override fun initData() {
        // A failed storage check skips consent setup, the first-launch bookkeeping and the
        // navigated reset.
        if (!ensureStorageUsable(this)) return
        val consentManager = ConsentManager.getInstance()
        val callback = ConsentDoneCallback
        val appContext = applicationContext
        // The callback is stored before the request, so the success path and the catch block below
        // can both finish through it.
        consentManager.callback = callback
        try {
            ErrorLogger.getInstance().log(StringDecoder.decode("", ""))
            val consentInformation = UserMessagingPlatform.getConsentInformation(appContext)
            consentManager.consentInformation = consentInformation
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().build(),
                ConsentSuccessListener(consentManager, appContext),
                ConsentFailureListener(appContext)
            )
        } catch (e: Throwable) {
            ErrorLogger.getInstance().recordException(e)
            StringDecoder.decode("", "")
            e.message
            // If the consent request throws, the callback is finished directly so startup does not
            // wait on a result that will never come.
            callback.onFinished()
        }
        navigated = false
        UserPrefs.setLaunchTimestamp(0L)
        // Preference reads and writes run off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val prefs = AppContextHolder.context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            // Defaults to true, so a missing key counts as a first launch.
            val isNewUser = prefs.getBoolean("is_new_user", true)
            val context: Context = this@SplashActivity
            if (isNewUser) {
                UserState.isNewUser = true
                UserPrefs.isGuideCompleted = false
                val editor = AppContextHolder.context
                    .getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .edit()
                editor.putBoolean("is_new_user", false)
                editor.putLong("is_new_user__udt", System.currentTimeMillis())
                // apply writes asynchronously, and the __udt key keeps when the flag was flipped.
                editor.apply()
                // Kept if already positive, so only the first recorded open time is stored.
                if (UserPrefs.firstOpenTime <= 0L) {
                    UserPrefs.firstOpenTime = System.currentTimeMillis()
                }
                if (UserPrefs.installVersionName.length == 0) {
                    // A null version name is stored as an empty string.
                    UserPrefs.installVersionName = AppInfo.getVersionName(context) ?: ""
                }
            } else {
                UserState.isNewUser = false
            }
            if (UserState.isNewUser) {
                // New users start the session with index -1, while returning users get their saved
                // index.
                SessionState.init(context.applicationContext, -1)
            } else {
                val selectedIndex = UserPrefs.getSelectedIndex()
                SessionState.initialized = true
                SessionState.selectedIndex = selectedIndex
                // Strictly greater: 11 opens marks a frequent user, and 10 does not.
                if (UserPrefs.getOpenCount() > 10) {
                    UserPrefs.setFrequentUser(true)
                }
            }
            Analytics.trackPage(context, StringDecoder.decode("", ""))
            Analytics.trackEvent(context, StringDecoder.decode("", ""), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // An exception from the base onCreate is printed and swallowed.
            super.onCreate(savedInstanceState)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (!ensureStorageUsable(this)) return
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to the current value when the key is absent.
        resumeDeferred = savedInstanceState.getBoolean(StringDecoder.decode("", ""), resumeDeferred)
    }

    override fun onResume() {
        super.onResume()
        if (navigated) return
        progressAnimator?.resume()

        if (resumeDeferred) {
            lifecycleScope.launch {
                // After 100 ms, withResumed suspends until the lifecycle is resumed before running
                // the navigation.
                delay(100)
                lifecycle.withResumed(SplashNavigateAction(this@SplashActivity))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        progressAnimator?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the base call so it is part of the saved state.
        outState.putBoolean(StringDecoder.decode("", ""), resumeDeferred)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // The default back handling runs only when the flavor differs from the decoded constant.
        // Otherwise back presses are ignored.
        if (AppConfig.flavor != StringDecoder.decode("", "")) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so SplashAdHost no longer refers to the destroyed activity.
        SplashAdHost.activity = null
        progressAnimator?.cancel()
        progressAnimator?.removeAllListeners()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
        // Needs focus, the first layout pass (splashStartTime set) and the device-specific opt-in.
        if (hasFocus && splashStartTime >= 0 && focusRequested) {
            // Restart the pending job once the window regains focus
            initJob?.cancel()
            initJob = lifecycleScope.launch { navigateNext(this@SplashActivity) }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (!ensureStorageUsable(this)) return
        val version = VersionCheck.currentVersion()
        // Example: version 9.5 shows the upgrade dialog and the next check stops initialization,
        // so no animation or ad setup runs.
        if (version < 10F) {
            VersionCheck.showUpgradeDialog(this, StringDecoder.format(version))
        }
        if (version < 10F) return

        // Any earlier animator is cancelled and detached before it is replaced, so it cannot call
        // navigateNext.
        progressAnimator?.cancel()
        progressAnimator?.removeAllListeners()
        // Animates from 0 to 95 over 10000 ms and calls navigateNext when the value reaches 95.
        // Repeated 95 frames are absorbed by navigated.
        progressAnimator =
            ObjectAnimator.ofInt(binding.roundedHorizontalProgressSplash, StringDecoder.decode("", ""), 0, 95).apply {
                duration = 10000
                repeatCount = 0
                addUpdateListener {
                    val percent = it.animatedValue as Int
                    if (percent != 95) return@addUpdateListener
                    navigateNext(this@SplashActivity)
                }
                start()
            }

        // Runs after the view is attached, marking when the splash became visible.
        binding.imageView.post {
            splashStartTime = System.currentTimeMillis()
        }
        SplashAdHost.activity = this

        val savedVersion = PreferenceUtils.getPreferences(this).getInt(StringDecoder.decode("", ""), 0)
        // Example: a saved value of 40 with version code 45 hides the update tip. The default of 0
        // leaves it unchanged.
        if (savedVersion > 0 && savedVersion <= AppInfo.getVersionCode(this)) {
            UserPrefs.showUpdateTip = false
        }

        // The loaders take the premium state before any ad is requested below.
        InterstitialAdLoader.isPremium = UserPrefs.isPremium()
        NativeAdLoader.isPremium = UserPrefs.isPremium()
        BannerAdLoader.isPremium = UserPrefs.isPremium()

        val options = SdkLauncher.Options()
        options.name = StringDecoder.decode("", "")
        SdkPreloader.prepare()
        // Failures in SDK launch or ad setup are printed and startup continues. A MobileAds
        // failure is caught separately.
        try {
            SdkLauncher.launch(this, options)
            val appContext = applicationContext
            AppHelper.setupAds(appContext)
            try {
                MobileAds.initialize(appContext, AdInitListener())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (UserPrefs.isPremium()) {
            UserPrefs.showUpdateTip = false
        }
        // Only users who have not completed the guide, on API 30 to 32 with a matching
        // manufacturer, wait for window focus.
        if (!UserPrefs.isGuideCompleted) {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            // On these manufacturers with Android 11 to 12L, wait for window focus
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Build.VERSION_CODES.S_V2
                    && (manufacturer == StringDecoder.decode("", "") ||
                            manufacturer == StringDecoder.decode("", "") ||
                            manufacturer == StringDecoder.decode("", "") ||
                            manufacturer == StringDecoder.decode("", ""))
            ) {
                hasWindowFocus = false
                focusRequested = true
            }
        }
        // The second argument is true when the activity is recreated from saved state. The
        // completion callback is empty.
        SplashAds.loader?.load(
            StringDecoder.decode("", ""),
            savedInstanceState != null,
        ) { }
    }

    fun showFragment(position: Int, fragment: Fragment) {
        // Position 1 logs an analytics event before the swap.
        if (position == 1) Analytics.trackEvent(this, StringDecoder.decode("", ""), null)
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(2131296773, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The guide is needed if it was never completed or a guide flag asks for it again.
     */
    fun shouldShowGuide() = !UserPrefs.isGuideCompleted || GuidePrefs.needShowGuide
}
