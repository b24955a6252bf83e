/*
 * Kotlin no-argument function that returns Unit for every variant; only variant 0 does anything
 * first, reading SplashActivity.Companion.
 */
package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity;

public final class LazyStartupSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;

    public LazyStartupSupplier(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Reading this static field makes the JVM initialize SplashActivity if it has not
                // been already.
                SplashActivity.Companion unused = SplashActivity.Companion;
                return kotlin.Unit.INSTANCE;
            case 7:
                return kotlin.Unit.INSTANCE;
            case 8:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
