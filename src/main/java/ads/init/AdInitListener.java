/*
 * Handles the ad SDK's initialization-complete callback: the handler ignores the status it
 * receives, calls StringDecoder.decode, then reads SplashActivity.Companion and Kotlin's
 * Unit.INSTANCE into locals.
 */
package ads.init;

import kotlin.Unit;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity;

import app.startup.StringDecoder;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        StringDecoder.decode("", "");
        SplashActivity.Companion companion = SplashActivity.Companion;
        Unit unit = Unit.INSTANCE;
    }
}
