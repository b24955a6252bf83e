package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity;

import app.attribution2.DeviceInfoStore;
import app.channel.ChannelCodec;
import app.core.UnitValue;
import app.functions.NoArgFunction;
import app.startup.StringDecoder;
import app.tracker.AnalyticsBridge;

import com.inmobi.media.Je;
import com.inmobi.media.M4_2;
import com.inmobi.media.Oi;
import com.inmobi.media.Vi;

public final class LazyStartupSupplierTwo implements NoArgFunction {
    public final int variant;

    public LazyStartupSupplierTwo(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                SplashActivity.Companion unused = SplashActivity.Companion;
                return UnitValue.INSTANCE;
            case 1:
                return Je.c();
            case 2:
                return M4_2.b();
            case 3:
                return Oi.a();
            case 4:
                return Vi.b();
            case 5:
                String aboutJson = DeviceInfoStore.getAboutJson();
                String key = StringDecoder.decode("", "");
                AnalyticsBridge.report(key, aboutJson);
                return UnitValue.INSTANCE;
            case 6:
                return new ChannelCodec();
            case 7:
                return UnitValue.INSTANCE;
            case 8:
                return new Handler(Looper.getMainLooper());
            case 9:
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
