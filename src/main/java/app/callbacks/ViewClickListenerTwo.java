package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity;

import app.dialog.InputDialogFactory;
import app.functions.OneArgFunction;
import app.reflect.PropertyRef;
import app.targetrange.ConfirmDialog;

import com.inmobi.media.A3_2;
import com.inmobi.media.Xg;

public final class ViewClickListenerTwo implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ViewClickListenerTwo(Object obj, int i) {
        variant = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                PropertyRef<Object>[] delegates = DebugActivity.delegates;
                InputDialogFactory.createInputDialog((DebugActivity) target, null).show();
                return;
            case 1:
                EditAddNotesActivity.Companion companion = EditAddNotesActivity.Companion;
                ((EditAddNotesActivity) target).onBackPressed();
                return;
            case 2:
                GlucoseUnitActivity unitActivity = (GlucoseUnitActivity) target;
                unitActivity.selectedUnit = 1;
                unitActivity.updateUnitUi();
                return;
            case 3:
                A3_2.a((A3_2) target, view);
                return;
            case 4:
                Xg.e((OneArgFunction) target, view);
                return;
            default:
                ((ConfirmDialog) target).dismiss();
                return;
        }
    }
}
