/*
 * Hooks activity creation to do one-time startup work on the first qualifying new activity, then
 * routes ad display for later ones. On that first pass it reads stored install-attribution values,
 * connects a referrer client with one of two callbacks, builds a Flutter engine and runs its Dart
 * entrypoint with arguments ending in a signature hash. It then publishes the engine and an event
 * service through AnalyticsBridge and registers an ActivityTracker. The shared `initialized` flag
 * limits that block to one run per process. Non-splash screens that pass the name and type filters
 * then show an ad at once or schedule one, depending on a debug setting.
 */
package app.startup

import adcheck.AdLoadChecker
import analytics.FbEventHelper
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Trace
import android.util.Log
import app.ads.AdRouter
import app.ads.ResultDispatchTask
import app.attribution2.AttributionCallback
import app.attribution2.DeviceInfoStore
import app.attribution2.InstallReferrerCallback
import app.attribution2.InstallTracker
import app.dispatch.TraceNames
import app.rate.RateDialogHelper
import app.settings.DebugSettings
import app.tracker.ActivityTracker
import app.tracker.AnalyticsBridge
import app.tracker.AnalyticsService
import app.tracker.GuideActivityRef
import app.tracker.SplashActivityRef
import app.tracker.ValueProvider
import app.util2.AppHelper
import common.PreferenceUtils
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugin.common.StandardMessageCodec
import android.os.Handler
import logging.ErrorLogger
import installreferrer.ReferrerClient
import app.callbacks.LazyStartupSupplierTwo as IndexedTask
import java.util.Objects
import kotlin.concurrent.thread

object AppLifecycleInitializer : Application.ActivityLifecycleCallbacks {
    /**
     * Set to true before any setup step runs, so a failure later in the block does not cause a
     * retry on the next activity.
     */
    @JvmField
    var initialized = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ErrorLogger.getInstance().log("" + activity.javaClass.simpleName + "")

        // Ad, interstitial, ad-loading and debug screens return here, so they neither trigger
        // startup nor schedule another ad.
        if (AppHelper.isAdActivity(activity) ||
            activity is NativeInterstitialActivity ||
            activity is OpenAdLoadingActivity ||
            activity is DebugActivity
        ) return

        // The Play Core dialog wrapper only marks a rating as pending and returns before the
        // startup block.
        if (activity is PlayCoreDialogWrapperActivity) {
            RateDialogHelper.ratePending = true
            StringDecoder.decode("", "")
            return
        }

        // A non-null bundle means the activity is being recreated. Such activities skip both setup
        // and ad routing, even if setup has not yet run.
        if (savedInstanceState != null) return

        val isSplash = activity is SplashActivity

        if (isSplash) {
            val applicationContext = (activity as SplashActivity).applicationContext
            // The flag is switched on only from the splash screen, and only when the stored int is
            // 0; a missing key also reads as 0.
            if (!FbEventHelper.enabled &&
                PreferenceUtils.getPreferences(applicationContext).getInt(StringDecoder.decode("", ""), 0) == 0
            ) {
                FbEventHelper.enabled = true
            }
        }

        if (!initialized) {
            initialized = true

            val application = activity.application
            // The lazyMode value selects which of the two argument lists the Dart entrypoint
            // receives.
            val entrypointArgs =
                if (AdLoadChecker.lazyMode.value == StringDecoder.decode("", "")) AdLoadChecker.alternateArgs else AdLoadChecker.defaultArgs
            val engineConfig = AdLoadChecker.engineConfig
            AnalyticsBridge.application = application
            // The engine is built without starting Dart. The entrypoint is run by hand below so
            // that the extra signature argument can be passed.
            val engine = FlutterEngine(application, null, PlatformViewsController(), true, false)
            val entrypoint = DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), StringDecoder.decode("", ""))

            try {
                val context = application.applicationContext as Application
                // -1 is the default when no source type is stored. Together with an empty
                // referrer, it sends control to the else branch.
                InstallTracker.sourceType = InstallTracker.getPreferences(context).getInt(StringDecoder.decode("", ""), -1)
                InstallTracker.referrer =
                    InstallTracker.getPreferences(context).getString(StringDecoder.decode("", ""), "") ?: ""
                InstallTracker.referrerUrl =
                    InstallTracker.getPreferences(context).getString(StringDecoder.decode("", ""), "") ?: ""
                DeviceInfoStore.update(InstallTracker.referrer, InstallTracker.referrerUrl)
                InstallTracker.newTracking(context)
                val sourceType = InstallTracker.sourceType
                val storedReferrer = InstallTracker.storedReferrer
                // With a stored source type and a non-empty referrer, AttributionCallback handles
                // the connection. Otherwise InstallReferrerCallback does, after a saved value is
                // copied to a user property when storedReferrer is non-empty.
                if (sourceType != -1 && InstallTracker.referrer.isNotEmpty()) {
                    val sender = InstallTracker.attributionSender.value
                    val client = ReferrerClient(context)
                    client.connect(AttributionCallback(client, sender, storedReferrer, context))
                } else {
                    if (storedReferrer.isNotEmpty()) {
                        try {
                            var savedValue = ""
                            val stored = InstallTracker.getPreferences(context).getString(StringDecoder.decode("", ""), "")
                            if (stored != null) {
                                savedValue = stored
                            }
                            if (savedValue.isNotEmpty()) {
                                AnalyticsBridge.setUserProperty(context, StringDecoder.decode("", ""), savedValue)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val client = ReferrerClient(context)
                    client.connect(InstallReferrerCallback(client, context))
                }
            } catch (e: Exception) {
                // Any failure in attribution is printed and swallowed, so engine setup below still
                // runs.
                e.printStackTrace()
            }

            DeviceInfoStore.callback = IndexedTask(5)

            // The app signature hash is passed to the Dart entrypoint as its last argument
            val args = entrypointArgs.toMutableList()
            var signatureHash: String? = null
            try {
                // 64 is PackageManager.GET_SIGNATURES. Only the first signature's hashCode is
                // used.
                val signatures = application.packageManager.getPackageInfo(application.packageName, 64).signatures
                if (signatures != null) {
                    val iterator = signatures.iterator()
                    if (iterator.hasNext()) {
                        signatureHash = iterator.next().hashCode().toString()
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // If there is no signature or the package lookup fails, a fallback string is appended
            // instead, so the argument count stays the same.
            args.add(signatureHash ?: StringDecoder.decode("", ""))

            // Runs the Dart entrypoint only once per executor
            val executor = engine.dartExecutor
            // An executor that already runs Dart is left alone, with only a warning logged.
            if (executor.isExecutingDart) {
                Log.w("", "")
            } else {
                // The trace section is closed on both paths. On failure, an error from endSection
                // is attached as suppressed and the original throwable is rethrown.
                Trace.beginSection(TraceNames.sectionName(""))
                try {
                    Objects.toString(entrypoint)
                    executor.flutterJNI.runBundleAndSnapshotFromLibrary(entrypoint.pathToBundle, entrypoint.dartEntrypointFunctionName, entrypoint.dartEntrypointLibrary, executor.assetManager, args)
                    // Marking the executor as running makes any later pass through this block take
                    // the warning branch instead of starting Dart twice.
                    executor.isExecutingDart = true
                } catch (e: Throwable) {
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }

            // These fields are assigned only after the entrypoint call returns, so a throw above
            // leaves them unset.
            AnalyticsBridge.flutterEngine = engine
            AnalyticsBridge.remoteConfig = engineConfig
            StringDecoder.decode("", "")
            val engineBridge = AnalyticsService(executor)
            AnalyticsBridge.eventService = engineBridge
            // Registration sits inside the guarded block, so only one ActivityTracker is added per
            // process.
            application.registerActivityLifecycleCallbacks(ActivityTracker(engineBridge))

        }

        // The splash screen never reaches ad routing. Other screens are dropped if their class
        // name ends with one of three suffixes or they are one of the three guide types.
        if (!isSplash) {
            val name = activity.javaClass.simpleName
            if (name.endsWith(StringDecoder.decode("", "")) ||
                name.endsWith(StringDecoder.decode("", "")) ||
                name.endsWith(StringDecoder.decode("", "")) ||
                activity is GuideLanguageActivity ||
                activity is GuideActivity ||
                activity is NewGuideActivity
            ) return

            ErrorLogger.getInstance().log("" + activity.javaClass.simpleName + "")

            // Any pending task is removed before a new one is posted for 10000 ms, so only the
            // newest activity's task stays queued. For example, two screens opened 3 s apart give
            // one dispatch, 10 s after the second.
            if (DebugSettings.refillAdDelay) {
                AdRouter.pendingTask?.let { (AdRouter.lazyClient.value as Handler).removeCallbacks(it) }
                AdRouter.pendingTask = ResultDispatchTask(activity, 0)
                (AdRouter.lazyClient.value as Handler).postDelayed(AdRouter.pendingTask!!, 10000)
            } else {
                // Without the delay setting, the ad is requested right away for this activity.
                AdRouter.showAd(activity)
            }
        }
    }

    /**
     * The other lifecycle callbacks are intentionally empty. Only creation drives setup and ad
     * routing.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
