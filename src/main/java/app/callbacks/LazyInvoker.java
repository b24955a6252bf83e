/*
 * Invoker implementing P9.a_2 whose kind picks one deferred call on the stored target; invoke
 * returns that call's result. Kind 0 runs AdLoadChecker.check on an OpenAdLoadingActivity. Kinds 1
 * to 9 and the default each call a static method on a different class, passing the target cast to
 * that class; kind 8 passes it as a Context, and kind 4 also passes a fixed tag string. A target
 * whose runtime type does not match its kind fails with ClassCastException.
 */
package app.callbacks;

import android.content.Context;

import app.ads.AdLoadChecker;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.OpenAdLoadingActivity;

import com.inmobi.media.Kc;
import com.inmobi.media.Ql;
import com.inmobi.media.Xn;
import com.inmobi.media.ea_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.la_2;
import com.inmobi.media.lj;
import com.inmobi.media.we;
import com.inmobi.media.y2_2;

public final class LazyInvoker implements P9.a_2 {

    public final int kind;
    public final Object target;

    public LazyInvoker(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        final Object instance = this.target;

        switch (this.kind) {

            case 0: {
                int flags = OpenAdLoadingActivity.flags;
                AdLoadChecker checker = AdLoadChecker.INSTANCE;
                OpenAdLoadingActivity activity = (OpenAdLoadingActivity) instance;
                checker.getClass();
                return AdLoadChecker.check(activity);
            }

            case 1: {
                return Kc.a((Kc) instance);
            }

            case 2: {
                return Ql.k((Ql) instance);
            }

            case 3: {
                return Xn.a((Xn) instance);
            }

            case 4: {
                // The literal tag string is passed unchanged as the second argument.
                return ea_2.a((ea_2) instance, "IncompleteLogFinalizer");
            }

            case 5: {
                return l1_2.d((l1_2) instance);
            }

            case 6: {
                return la_2.d((la_2) instance);
            }

            case 7: {
                return lj.s((lj) instance);
            }

            case 8: {
                return com.inmobi.media.q_2.a((Context) instance);
            }

            case 9: {
                return we.a((we) instance);
            }

            // Any kind outside 0 to 9, including negative values, reaches this branch, so the
            // target must then be a y2_2.
            default: {
                return y2_2.a((y2_2) instance);
            }
        }
    }
}
