/*
 * Kotlin no-argument function whose value is picked by variant. Variant 0 reads a stored number,
 * and 10 returns the current NativeInterstitialActivity.slotInstance. Variants 7 to 9 return Unit,
 * and any other variant builds a new AttributionSender.
 */
package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity;

import app.ads.AdSettings;
import app.attribution2.AttributionSender;
import app.startup.StringDecoder;

public final class LazyValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int variant;

    public LazyValueSupplier(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                int defaultValue = OpenAdLoadingActivity.DEFAULT_VALUE;
                String key = StringDecoder.decode("", "");
                long value = 0L;
                // The default "0" is used when the setting is absent. For example, stored "1500"
                // returns 1500, while "abc" fails to parse and returns 0.
                String stored = AdSettings.INSTANCE.getStringOrDefault(key, String.valueOf(0L));
                try {
                    value = Long.parseLong(stored);
                } catch (Exception e) {
                    // a stored value that is not a number falls back to 0
                }
                // Returned boxed as a Long, so callers must cast to Long, not Integer.
                return value;
            case 7:
                return kotlin.Unit.INSTANCE;
            case 8:
                return kotlin.Unit.INSTANCE;
            case 9:
                return kotlin.Unit.INSTANCE;
            case 10:
                return NativeInterstitialActivity.slotInstance;
            default:
                return new AttributionSender();
        }
    }
}
