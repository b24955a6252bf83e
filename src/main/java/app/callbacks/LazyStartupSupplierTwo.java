/*
 * Kotlin no-argument function whose variant picks the result. Variant 5 sends the JSON from
 * DeviceInfoStore.getAboutJson to analytics. Variants 6 and 8 build a new message codec or
 * main-thread Handler on each call, and the rest return Unit.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity;

import app.attribution2.DeviceInfoStore;
import io.flutter.plugin.common.StandardMessageCodec;
import app.startup.StringDecoder;
import app.tracker.AnalyticsBridge;

public final class LazyStartupSupplierTwo implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;

    public LazyStartupSupplierTwo(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                SplashActivity.Companion unused = SplashActivity.Companion;
                return kotlin.Unit.INSTANCE;
            case 5:
                String aboutJson = DeviceInfoStore.getAboutJson();
                String key = StringDecoder.decode("", "");
                // Sent under the decoded key; the caller gets only Unit back.
                AnalyticsBridge.dispatchEvent(key, aboutJson);
                return kotlin.Unit.INSTANCE;
            case 6:
                return new StandardMessageCodec();
            case 7:
                return kotlin.Unit.INSTANCE;
            case 8:
                // Bound to the main looper, so posted work runs on the UI thread whatever thread
                // calls invoke.
                return new Handler(Looper.getMainLooper());
            case 9:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
