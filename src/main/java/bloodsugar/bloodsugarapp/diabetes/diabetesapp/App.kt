/*
 * Sets up the application process. attachBaseContext may read the APK and data directories and
 * pass them to a_2.b, then onCreate wires analytics, ads, lifecycle observers, the local database,
 * Firebase and a wrapped crash handler. The onCreate setup sits behind three checks and runs in a
 * fixed sequence inside one catch-all, so a failed check or a thrown error skips every later step
 * without crashing the app. normalizeCountry ends the sequence by saving a lowercase country code
 * to Prefs.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp

import P1.a_2
import actions.ActionRunnable
import ads.init.AdLogger
import analytics.Analytics
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import application.BaseApplication
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.loader.AppOpenBackAdManager
import app.util.AppHelpers
import com.bloodsugar.database.local.Dao
import core.AppContextHolder
import crash.ExceptionHandlerWrapper
import app.analytics.EventHandler
import app.analytics.EventStore
import industries.deepthought.decode.Decoder
import language.LocaleHelper
import provider.ContextProvider
import app.prefs.Prefs
import app.startup.AppLifecycleInitializer
import analytics.FbEventHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import java.io.File

class App :
    BaseApplication() {
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        // When a_2.b is true, nothing is done beyond logging; otherwise the APK path and data
        // directory are read from ApplicationInfo and passed to a_2.b.
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                // Reading applicationInfo can throw on a test Context; that case becomes null, so
                // the early return below handles it rather than the outer catch.
                val applicationInfo: ApplicationInfo? =
                    try {
                        base.applicationInfo
                    } catch (e: RuntimeException) {
                        Log.w(
                            "MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e,
                        )
                        null
                    }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.",
                    )
                    return
                }
                a_2.b(base, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any failure is rethrown, so attachBaseContext fails and the process cannot
                // start, unlike onCreate, which swallows its errors.
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun onCreate() {
        // A throw from super.onCreate is only printed and setup continues; the method returns
        // early only if printing that trace itself throws.
        try {
            super.onCreate()
        } catch (e: Throwable) {
            try {
                e.printStackTrace()
            } catch (t: Throwable) {
                t.printStackTrace()
                return
            }
        }
        try {
            // If any of these three checks fails, setup ends silently and every component below
            // stays uninitialized.
            if (!Decoder.a) return
            if (!shouldInitialize()) return
            if (!AppHelpers.isSharedPrefsAvailable(this)) return
            ContextProvider.appContext = applicationContext
            EventStore.init()
            AdLogger.init(EventHandler(0))
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(AppOpenBackAdManager)
            registerActivityLifecycleCallbacks(AppLifecycleInitializer)
            AppContextHolder.setAppContext(this)
            Dao.initDatabase(this)
            // FirebaseApp.getInstance throws IllegalStateException when no default app exists;
            // only then are the ActionRunnable thread and initializeApp started, and errors from
            // either are ignored.
            try {
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                try {
                    Thread(ActionRunnable(this, 3)).start()
                } catch (t: Throwable) {
                }
                try {
                    FirebaseApp.initializeApp(this)
                } catch (ex: Throwable) {
                    Unit
                }
            }
            // The existing default handler is wrapped so ExceptionHandlerWrapper can delegate to
            // it; when none is set, no wrapper is installed.
            Thread.getDefaultUncaughtExceptionHandler()?.let {
                Thread.setDefaultUncaughtExceptionHandler(ExceptionHandlerWrapper(it))
            }
            FbEventHelper.enabled = true
            try {
                // Storage retries give up after 30 s for downloads and 60 s for uploads; a failure
                // here is printed and does not stop normalizeCountry.
                FirebaseStorage.getInstance().maxDownloadRetryTimeMillis = 30000L
                FirebaseStorage.getInstance().maxUploadRetryTimeMillis = 60000L
                FirebaseStorage.getInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            normalizeCountry()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        // Stores the locale's country code, keeping the saved one when the locale has none
        @JvmStatic
        fun normalizeCountry() {
            // For a locale such as en_US this yields "us"; a locale with no country, such as plain
            // en, yields an empty string, and the saved value is written back unchanged.
            var country =
                LocaleHelper
                    .currentLocale()
                    .country
                    .lowercase(LocaleHelper.currentLocale())
            if (country.isEmpty()) {
                country = Prefs.country
            }
            Prefs.country = country
        }
    }
}
