/*
 * Keeps one process-wide handler for paid ad events and writes ad messages to logcat.
 */
package ads.init;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AdLogger {

    /**
     * Starts null; init replaces the value, and collectors of the flow see each new handler.
     */
    public static final MutableStateFlow<Function2<Context, Bundle, Unit>> paidEventHook = StateFlowKt.MutableStateFlow(null);

    private AdLogger() {
    }

    public static void init(Function2<Context, Bundle, Unit> handler) {
        paidEventHook.setValue(handler);
    }

    public static void log(Context context, String event) {
        Log.i("AdLogger", event);
    }
}
