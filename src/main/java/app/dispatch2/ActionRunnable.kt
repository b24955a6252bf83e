/*
 * Runs one of several unrelated jobs chosen by the type code, casting target to the type that job
 * needs, so a mismatched target throws ClassCastException. Codes 0 to 4 and 7 hand target to a
 * static helper on its own class. Code 5 recreates an activity, trying a reflective relaunch below
 * API 28 and falling back to a plain recreate. Code 8 loads the emoji font and reports success or
 * failure to the loader. Code 6 sends target as a string through AnalyticsBridge, and code 9 and
 * any other code report a selector launch failure to a callback.
 */
package app.dispatch2

import android.app.Activity
import android.os.Build
import androidx.emoji2.text.j_2
import androidx.emoji2.text.k_2
import app.compat.RecreateHelper
import app.compat.StopCheckRunnable
import app.compat.UnregisterRunnable
import app.creation.CreationController
import app.failures.CreationSelectorFailure
import app.failures.RetrievalSelectorFailure
import app.retrieval.RetrievalController
import app.trace.TraceHelper
import app.tracker.AnalyticsBridge
import app.typeface.FontFileUtil
import app.typeface.TypefaceFactory
import app.util.AppHelpers
import com.inmobi.media.F4_2
import com.inmobi.media.W1_2
import com.inmobi.media.a2_2
import com.inmobi.media.na_2
import com.inmobi.media.xa_2
import com.zhpan.bannerview.BannerViewPager

class ActionRunnable(val target: Any, val type: Int) : Runnable{
    override fun run() {
        when(type){
            // Each of these casts target to the class whose static method receives it.
            0 -> { F4_2.a(target as F4_2) }
            1 -> { W1_2.a(target as W1_2) }
            2 -> { a2_2.a(target as a2_2) }
            3 -> { na_2.c(target as na_2) }
            4 -> { xa_2.c(target as xa_2) }
            5 -> {
                val activity = target as Activity
                // A finishing activity is left alone; recreating it would bring back a screen that
                // is closing.
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                // From API 28 the platform recreate is used directly, with no reflection.
                if (sdkInt >= 28) {
                    activity.recreate()
                    return
                }
                // Android 8.0/8.1 need the relaunch call through the activity thread
                val isApi26Or27 = sdkInt == 26 || sdkInt == 27
                val relaunchMethod = RecreateHelper.relaunchMethod
                // The reflective path runs only when a stop method of either form was found, and
                // on API 26 and 27 only if the relaunch method was found too; otherwise control
                // drops to the plain recreate at the end.
                if ((!isApi26Or27 || relaunchMethod != null) &&
                    (RecreateHelper.stopMethod != null || RecreateHelper.stopMethodLegacy != null)
                ) {
                    try {
                        // A null token or null main thread ends the reflective attempt without
                        // registering anything, again leading to the plain recreate.
                        val activityToken = RecreateHelper.tokenField.get(activity)
                        if (activityToken != null) {
                            val activityThread = RecreateHelper.mainThreadField.get(activity)
                            if (activityThread != null) {
                                val application = activity.application
                                val callbacks = RecreateHelper.LifecycleCheckCallbacks(activity)
                                // The callbacks are registered and the stop check is queued on the
                                // main handler before the relaunch, so they are in place when the
                                // activity goes through its lifecycle.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = RecreateHelper.mainHandler
                                handler.post(StopCheckRunnable(callbacks, activityToken))
                                try {
                                    if (isApi26Or27) {
                                        relaunchMethod!!.invoke(
                                            activityThread,
                                            activityToken,
                                            null,
                                            null,
                                            0,
                                            java.lang.Boolean.FALSE,
                                            null,
                                            null,
                                            java.lang.Boolean.FALSE,
                                            java.lang.Boolean.FALSE
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Unregistering is posted rather than done at once, so it runs
                                    // after the stop check queued earlier on the same handler, and
                                    // it is posted even when the relaunch throws.
                                    handler.post(UnregisterRunnable(application, callbacks))
                                }
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        // fall back to a plain recreate below
                    }
                }
                // Reached when the reflective path was not possible or threw; a failure after
                // registering still gets the queued unregister from the finally block.
                activity.recreate()
            }
            6 ->{
                // When the service is absent the safe call sends nothing and no callback runs.
                AnalyticsBridge.service?.send(target as String, false, SendCallback(6))
            }
            7 ->{
                BannerViewPager.g(target as BannerViewPager)
            }
            8 ->{
                val loader = target as j_2.b_2
                // The check of loader.h is made while holding loader.d's monitor; when it is null
                // the job returns without fetching anything.
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any nonzero result code, including 2, ends in this exception, which the
                    // outer catch passes to loader.h's a method.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo = try {
                        // Each begin is paired with an end in a finally block, so the outer
                        // section is closed even when the inner one throws.
                        TraceHelper.Sections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFontInfo(loader.a, arrayOf(fontInfo), 0)
                        val buffer = FontFileUtil.mapFile(loader.a, fontInfo.uri)
                        // A missing mapped buffer or typeface is reported as a failure through the
                        // same catch path as a bad result code.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceHelper.Sections.begin("EmojiCompat.MetadataRepo.create")
                            k_2(typeface, AppHelpers.readMetadata(buffer))
                        } finally {
                            TraceHelper.Sections.end()
                        }
                    } finally {
                        TraceHelper.Sections.end()
                    }
                    // Success and failure both notify loader.h under loader.d's monitor and then
                    // call loader.b.
                    synchronized(loader.d) {
                        loader.h?.b(repo)
                    }
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(e)
                    }
                    loader.b()
                }
            }
            // Case 9 and the default case report the same failure text to the retrieval or
            // creation callback.
            9->{
                ((target as RetrievalController).callback()).onError(RetrievalSelectorFailure("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            else ->{
                val onSelection = (target as CreationController).callback
                onSelection.onError(CreationSelectorFailure("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
        }
    }
}
