/*
 * Casts target to a different type in each callback; strategy matters only in g. The callbacks
 * scale a time value against metadata bounds, start a share intent from settings, and reply with a
 * plugin's cache directory. They also forward player errors and finish a remote-config activation
 * by clearing the cached task, deleting the stored file, and publishing experiments and rollouts.
 */
package app.bridge

import K0.x_2
import L6.u_2
import N0.D_2
import T0.T_2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import app.share.ShareHelper
import app.startup.StringDecoder
import app.dispatch2.BinaryTaskRunnable
import app.ui.ClickListener
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageRegistrar
import g1.t_2
import org.json.JSONException

class ConfigAdapter(val target: Any, val strategy: Int) : ClickListener, v9.b_2.d_2, L6.d_2, N0.l_2.a_2, g1.e_2.d_2, Continuation<Any?, Any?>, v9.b_2.c_2 {

    override fun a(timeUs: Long): Long {
        val metadata = target as t_2
        // Multiplying before dividing keeps precision. For example, timeUs 2,500,000 with e 44,100
        // gives 110,250, which goes to D_2.j together with 0 and j - 1.
        return D_2.j(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun onClick() {
        val fragment = target as SettingsFragment
        // needsRefresh acts as a one-shot guard. It is set here and never cleared, so later taps
        // cannot start the activity again.
        if (fragment.isAdded && !fragment.needsRefresh) {
            fragment.needsRefresh = true
            val activity = fragment.requireActivity()
            val appName = fragment.getString(R.string.app_name_small)
            try {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.type = StringDecoder.decode("", "")
                intent.putExtra(StringDecoder.decode("", ""), activity.getString(R.string.ok_app_name, appName))
                intent.putExtra(StringDecoder.decode("", ""), ShareHelper.shareContent(activity))
                activity.startActivity(intent)
                // This runs only after startActivity returns. If no activity handles the intent,
                // the exception is printed and shareStarted stays unchanged, while needsRefresh
                // remains true.
                ShareHelper.shareStarted = true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun f(value: Any?) {
        (target as P9.a_2).invoke()
    }

    override fun g(container: u_2): Any? {
        return when (strategy) {
            // Strategy 2 returns target itself; every other strategy builds the result through
            // StorageRegistrar from the container.
            2 -> target
            else -> StorageRegistrar.a(target as StorageRegistrar, container)
        }
    }

    override fun i(message: Any?, reply: v9.a_2) {
        val plugin = target as z9.b_2
        var result: ArrayList<Any> = ArrayList()
        try {
            // On success the reply is a one-element list. Any Throwable replaces the whole list
            // with what z9.a_2.a returns for that error.
            result.add(0, plugin.a.cacheDir.path)
        } catch (e: Throwable) {
            result = z9.a_2.a(e)
        }
        reply.f(result)
    }

    override fun invoke(listener: Any?) {
        (listener as x_2.c_2).onPlayerError((target as T_2).f)
    }

    override fun then(task: Task<Any?>): Boolean {
        val remoteConfig = target as r7.e_2
        val activated: Boolean
        if (task.isSuccessful) {
            val configCache = remoteConfig.d
            // Both the cache reset and the file deletion hold that object's monitor, so they
            // cannot interleave with other code synchronising on the same objects.
            synchronized(configCache) {
                configCache.c = Tasks.forResult(null)
            }
            val storage = configCache.b
            synchronized(storage) {
                storage.a.deleteFile(storage.b)
            }
            // A null container still counts as activated: the error is logged and true is
            // returned.
            val container = task.result as com.google.firebase.remoteconfig.internal.b_2?
            if (container != null) {
                val experiments = container.d
                val abTesting = remoteConfig.b
                if (abTesting != null) {
                    try {
                        // Parse and update errors are logged and swallowed, so rollouts are still
                        // published.
                        abTesting.b(r7.e_2.f(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: z6.a_2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val rolloutsPublisher = remoteConfig.k
                try {
                    val rolloutsState = rolloutsPublisher.b.a(container)
                    for (subscriber in rolloutsPublisher.d) {
                        // Each subscriber gets the same rollouts state, delivered on the
                        // publisher's executor.
                        rolloutsPublisher.c.execute(BinaryTaskRunnable(11, subscriber, rolloutsState))
                    }
                } catch (e: r7.g_2) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e)
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            // A failed task skips all cleanup and publishing.
            activated = false
        }
        return activated
    }
}
