package app.callbacks;

import android.view.View;

import app.signin.SyncStatusView;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MyPolicyActivity;

import com.bytedance.sdk.openadsdk.common.fax;
import com.inmobi.media.ce;

public final class PolicyClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PolicyClickDispatcher(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                MyPolicyActivity activity = (MyPolicyActivity) instance;
                W9.i_2<Object>[] properties = MyPolicyActivity.delegates;
                activity.onBackPressed();
                return;
            }

            case 1: {
                ce.b((ce) instance, view);
                return;
            }

            case 2: {
                ((SyncStatusView) instance).login();
                return;
            }

            default: {
                fax.d((fax) instance, view);
                return;
            }
        }
    }
}
