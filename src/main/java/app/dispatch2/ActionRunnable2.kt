/*
 * ActionRunnable2 is a Runnable that picks one action by its kind code and applies it to a single
 * target, which it first casts to the type that action expects. Kinds 0 to 2 hand the target to
 * static helpers. Kind 3 appends a process diagnostic report to the app's error log. Kinds 4 and 5
 * set a playback flag or invalidate an activity's menu. Kind 7 runs one installation registration
 * cycle, and any other kind reports a selector launch failure. A target whose type does not match
 * its kind fails with ClassCastException when run.
 */
package app.dispatch2

import analytics.ErrorLogFiles
import android.app.ActivityManager
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.fragment.app.x_2
import app.startup.StringDecoder
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.App
import com.inmobi.media.O8_2
import com.inmobi.media.S5_2
import com.inmobi.media.a2_2
import com.inmobi.media.na_2
import device.DeviceChecker
import errors.ErrorResult
import fileio.appendToFile
import installations.InstallationsController
import installations.RegistrationException
import locks.ProcessLock
import persistence.Registration
import platform.ServiceChecker
import playback.PlaybackController
import selector.SelectorPresenter
import java.io.IOException

class ActionRunnable2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // The kind is a val set at construction, so an instance performs the same action every
        // time run is called.
        when (kind) {
            0 -> {
                O8_2.a(target as S5_2)
            }
            1 -> {
                a2_2.b(target as a2_2)
            }
            2 -> {
                na_2.a(target as na_2)
            }
            3 -> {
                val app = target as App
                // Any Throwable thrown while building or writing the report is swallowed, so a
                // failing diagnostic never propagates out of run.
                try {
                    val stringBuffer = StringBuffer()
                    // A null result from ServiceChecker.resolve adds one decoded segment to the
                    // report, and an unsupported device adds two more.
                    if (ServiceChecker.resolve(app) == null) {
                        stringBuffer.append(StringDecoder.decode("", ""))
                    }
                    if (!DeviceChecker.isSupported(app)) {
                        stringBuffer.append(StringDecoder.decode("", ""))
                        stringBuffer.append(StringDecoder.decode("", ""))
                    }
                    // The service name is decoded at runtime, and the cast assumes the returned
                    // service is an ActivityManager.
                    val activityManager = app.getSystemService(StringDecoder.decode("", ""))
                        as ActivityManager

                    // runningAppProcesses may be null; the check below treats that like an empty
                    // list, which leaves pidCount at 0.
                    val processInfoList = activityManager.runningAppProcesses
                    val currentProcess = ErrorLogFiles.readProcessName()
                    // pidCount counts running processes whose name equals the name ErrorLogFiles
                    // reads for this process; for example, two matching entries give pidCount=2.
                    var pidCount = 0
                    if (processInfoList != null && processInfoList.isNotEmpty()) {
                        for (processInfo in processInfoList) {
                            if (processInfo != null && processInfo.processName == currentProcess) {
                                pidCount++
                            }
                        }
                    }

                    // The report ends with one more decoded segment and then the pidCount value.
                    val report = stringBuffer.append(StringDecoder.decode("", ""))
                        .append("pidCount=$pidCount")
                        .toString()

                    // Appends are serialized on the ErrorLogFiles object, so writers that lock the
                    // same object cannot interleave their text in the file.
                    synchronized(ErrorLogFiles) {
                        appendToFile(ErrorLogFiles.getErrorLogFile(app), report)
                    }
                } catch (throwable: Throwable) {
                    // Ignore
                }
            }
            4 -> {
                (target as PlaybackController).lengthKnown = true
            }
            5 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            6 -> {
                // Only a null check remains for each entry
                for (listener in (target as x_2).o) {
                    // The !! throws NullPointerException at the first null listener, and that ends
                    // the loop.
                    listener!!
                }
            }
            7 -> {
                // The cycle reads the stored entry, then registers it or refreshes its token,
                // persists the result, notifies id listeners and reports exactly one outcome.
                val controller = target as InstallationsController
                val lock = InstallationsController.lock

                // Read the stored entry under the cross-process lock
                val entry = synchronized(lock) {
                    val app = controller.app
                    app.ensureActive()
                    // ProcessLock.acquire may return null, and the read then runs under the
                    // in-process monitor alone; the finally block releases the lock even when read
                    // throws.
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        controller.store.read()
                    } finally {
                        processLock?.release()
                    }
                }

                // An entry that is neither REGISTER_ERROR nor UNREGISTERED only gets a new auth
                // token when the utils say it needs a refresh; otherwise run returns with nothing
                // written or reported.
                val updated = try {
                    if (entry.registrationStatus() != Registration.Status.REGISTER_ERROR &&
                        entry.registrationStatus() != Registration.Status.UNREGISTERED) {
                        if (!controller.utils.needsRefresh(entry)) {
                            return
                        }
                        controller.fetchAuthToken(entry)
                    } else {
                        // Errored or unregistered entries go through full registration instead of
                        // a token refresh.
                        controller.registerInstallation(entry)
                    }
                } catch (e: RegistrationException) {
                    // A RegistrationException from either call goes to onException and ends the
                    // cycle before anything is stored.
                    controller.onException(e)
                    return
                }

                // Store the updated entry under the same lock
                synchronized(lock) {
                    val app = controller.app
                    // ensureActive is checked again because the lock was released while the call
                    // above ran.
                    app.ensureActive()
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        controller.store.write(updated)
                    } finally {
                        processLock?.release()
                    }
                }

                // If the id has changed, notify listeners
                synchronized(controller) {
                    // Listeners are notified only when at least one exists and the id differs
                    // between the stored and updated entries; TextUtils.equals treats two null ids
                    // as equal.
                    if (controller.idListeners.size != 0 &&
                        !TextUtils.equals(entry.id, updated.id)) {
                        for (listener in controller.idListeners) {
                            listener.onIdChanged()
                        }
                    }
                }

                // Only a REGISTERED result updates cachedId, under the same controller monitor
                // that guards the listener list.
                if (updated.registrationStatus() == Registration.Status.REGISTERED) {
                    val id = updated.id
                    synchronized(controller) {
                        controller.cachedId = id
                    }
                }

                // One outcome is reported: REGISTER_ERROR becomes a RegistrationException, a
                // status of NOT_GENERATED or ATTEMPT_MIGRATION becomes an IOException asking for a
                // retry, and any other status goes to onStateReached.
                if (updated.registrationStatus() == Registration.Status.REGISTER_ERROR) {
                    controller.onException(RegistrationException())
                } else {
                    val status = updated.status
                    if (status != Registration.Status.NOT_GENERATED &&
                        status != Registration.Status.ATTEMPT_MIGRATION) {
                        controller.onStateReached(updated)
                    } else {
                        controller.onException(
                            IOException(
                                "Installation ID could not be validated with the Firebase" +
                                    " servers (maybe it was deleted). Firebase Installations" +
                                    " will need to create a new Installation ID and auth token." +
                                    " Please retry your last request."
                            )
                        )
                    }
                }
            }
            else -> {
                // Any kind not matched above casts the target to SelectorPresenter and reports the
                // launch failure through its callback.
                val presenter = target as SelectorPresenter
                presenter.callback.onError(
                    ErrorResult(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter is an " +
                                "Activity-based context."
                    )
                )
            }
        }
    }
}
