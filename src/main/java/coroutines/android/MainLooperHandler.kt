/*
 * Builds an asynchronous Handler on the main looper and wraps it in a MainHandlerDispatcher when
 * the file is loaded; any failure during that setup leaves mainDispatcher null.
 */
package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

private val mainDispatcher: MainDispatcher? =
    runCatching { MainHandlerDispatcher(createHandler(Looper.getMainLooper()), false) }.getOrNull()

// Creates an asynchronous handler, falling back to a plain one when the hidden constructor is missing
fun createHandler(looper: Looper): Handler {
    // From API 28, the static createAsync method is called by reflection; its failures are not
    // caught here but by the runCatching around mainDispatcher.
    if (Build.VERSION.SDK_INT >= 28) {
        val handler =
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)
        return handler as Handler
    }
    val constructor: Constructor<Handler> =
        try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
    // true is the async flag of the three-argument constructor, and null leaves the handler
    // without a callback.
    return constructor.newInstance(looper, null, true)
}
