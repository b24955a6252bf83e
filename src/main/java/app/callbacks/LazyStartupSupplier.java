package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.SplashActivity;

import com.inmobi.media.Ab;
import com.inmobi.media.E0_2;
import com.inmobi.media.Je;
import com.inmobi.media.Jo;
import com.inmobi.media.gi;
import com.inmobi.media.j9_2;

import app.core.UnitValue;
import app.functions.NoArgFunction;

public final class LazyStartupSupplier implements NoArgFunction {
    public final int variant;

    public LazyStartupSupplier(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                SplashActivity.Companion unused = SplashActivity.Companion;
                return UnitValue.INSTANCE;
            case 1:
                return Ab.a();
            case 2:
                return E0_2.b();
            case 3:
                return Je.i();
            case 4:
                return Jo.a();
            case 5:
                return gi.A();
            case 6:
                return j9_2.a();
            case 7:
                return UnitValue.INSTANCE;
            case 8:
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
