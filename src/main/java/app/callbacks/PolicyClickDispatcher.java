/*
 * Click listener where kind 0 closes the policy screen through onBackPressed and kind 2 starts
 * login on a SyncStatusView target. Kind 1 and any other kind do nothing.
 */
package app.callbacks;

import android.view.View;

import app.signin.SyncStatusView;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.MyPolicyActivity;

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
                activity.onBackPressed();
                return;
            }

            case 2: {
                ((SyncStatusView) instance).login();
                return;
            }
        }
    }
}
