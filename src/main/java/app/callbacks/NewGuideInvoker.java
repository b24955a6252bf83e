/*
 * Invoker implementing P9.a_2 that, like LazyInvoker, maps each kind to one call on the stored
 * target and returns its result. Kind 0 runs AdLoadChecker.check on a NewGuideActivity. The other
 * kinds call static methods on various classes with the target cast to the type each expects. For
 * kind 4 the target must itself be a P9.a_2, and for kind 5 it must be a String.
 */
package app.callbacks;

import app.ads.AdLoadChecker;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.NewGuideActivity;

import com.inmobi.media.L0_2;
import com.inmobi.media.Ql;
import com.inmobi.media.U2_2;
import com.inmobi.media.Xn;
import com.inmobi.media.gi;
import com.inmobi.media.k3_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.we;

public final class NewGuideInvoker implements P9.a_2 {

    public final int kind;
    public final Object target;

    public NewGuideInvoker(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                NewGuideActivity activity = (NewGuideActivity) instance;
                NewGuideActivity.Companion companion =
                        NewGuideActivity.Companion;
                AdLoadChecker checker = AdLoadChecker.INSTANCE;
                // getClass() only null-checks the checker singleton before the static check call.
                checker.getClass();
                return AdLoadChecker.check(activity);
            }

            case 1: {
                return L0_2.a((L0_2) instance);
            }

            case 2: {
                return Ql.l((Ql) instance);
            }

            case 3: {
                return Xn.b((Xn) instance);
            }

            case 4: {
                return com.inmobi.media.d_2.b((P9.a_2) instance);
            }

            case 5: {
                return gi.l((String) instance);
            }

            case 6: {
                return k3_2.b((U2_2) instance);
            }

            case 7: {
                return l1_2.e((l1_2) instance);
            }

            // Kinds 8 and above, and negative kinds, all land here and need a we target.
            default: {
                return we.f((we) instance);
            }
        }
    }
}
