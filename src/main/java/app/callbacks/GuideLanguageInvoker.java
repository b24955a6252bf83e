package app.callbacks;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GuideLanguageActivity;

import com.inmobi.media.Nc;
import com.inmobi.media.Ql;
import com.inmobi.media.X5_2;
import com.inmobi.media.ea_2;
import com.inmobi.media.we;

public final class GuideLanguageInvoker implements P9.a_2 {

    public final int kind;
    public final Object target;

    public GuideLanguageInvoker(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                GuideLanguageActivity activity = (GuideLanguageActivity) instance;
                GuideLanguageActivity.Companion companion =
                        GuideLanguageActivity.Companion;
                activity.proceed();
                return C9.r_2.a;
            }

            case 1: {
                return Nc.d((Nc) instance);
            }

            case 2: {
                return Ql.n((Ql) instance);
            }

            case 3: {
                return X5_2.a((X5_2) instance);
            }

            case 4: {
                return ea_2.a((ea_2) instance);
            }

            default: {
                return we.b((we) instance);
            }
        }
    }
}
