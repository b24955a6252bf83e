package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.ads.native_interstitial.NativeInterstitialActivity;

import app.ads.AdSettings;
import app.attribution2.AttributionSender;
import app.core.UnitValue;
import app.functions.NoArgFunction;
import app.startup.StringDecoder;

import com.inmobi.media.Ba_2;
import com.inmobi.media.Je;
import com.inmobi.media.Rg;
import com.inmobi.media.q6_2;
import com.inmobi.media.y3_2;
import com.inmobi.media.z5;

public final class LazyValueSupplier implements NoArgFunction {
    public final int variant;

    public LazyValueSupplier(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                int marker = OpenAdLoadingActivity.marker;
                String key = StringDecoder.decode("", "");
                long value = 0L;
                String string = AdSettings.getString(key, String.valueOf(0L));
                try {
                    value = Long.parseLong(string);
                } catch (Exception e) {
                    // a stored value that is not a number falls back to 0
                }
                return value;
            case 1:
                return Ba_2.a();
            case 2:
                return Je.f();
            case 3:
                return Rg.a();
            case 4:
                return q6_2.a();
            case 5:
                return y3_2.b();
            case 6:
                return z5.C();
            case 7:
                return UnitValue.INSTANCE;
            case 8:
                return UnitValue.INSTANCE;
            case 9:
                return UnitValue.INSTANCE;
            case 10:
                return NativeInterstitialActivity.sharedInstance;
            default:
                return new AttributionSender();
        }
    }
}
