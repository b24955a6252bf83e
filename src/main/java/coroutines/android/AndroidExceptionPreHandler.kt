/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler on API levels
 * below 28, finding that hook by reflection. The lookup runs on first use, and its result, a
 * Method or null, is cached in _preHandler. Each call then invokes the cached method to fetch the
 * current handler.
 */
package coroutines.android

import G9.a_2
import G9.h_2
import aa.z_2
import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class AndroidExceptionPreHandler :
    a_2(z_2.a_2.a),
    z_2 {
    override fun handleException(
        context: h_2,
        exception: Throwable,
    ) {
        // On API 28 and above, nothing is forwarded.
        if (Build.VERSION.SDK_INT >= 28) return
        preHandler?.uncaughtException(Thread.currentThread(), exception)
    }

    // Holds this until the lookup has run, then the found Method or null
    @Volatile
    private var _preHandler: Any? = this

    @Suppress("DEPRECATION", "TooGenericExceptionCaught")
    private val preHandler: Thread.UncaughtExceptionHandler?
        get() {
            var cur = _preHandler
            if (cur === this) {
                // Reflection !!!
                cur =
                    try {
                        Thread::class.java
                            .getDeclaredMethod("getUncaughtExceptionPreHandler")
                            .takeIf {
                                // A method that is not both public and static is treated as
                                // missing.
                                Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                            }
                    } catch (t: Throwable) {
                        null
                    }
                _preHandler = cur
            }
            // A null result, or one that is not an UncaughtExceptionHandler, gives null, and
            // handleException then does nothing.
            val ret = (cur as Method?)?.invoke(null)
            return ret as? Thread.UncaughtExceptionHandler
        }
}
