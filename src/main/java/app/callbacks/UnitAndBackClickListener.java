/*
 * Click listener whose variant picks both the action and the type its target must have. Variant 0
 * shows an input dialog for a DebugActivity, and 1 runs back navigation on an
 * EditAddNotesActivity. Variant 2 selects glucose unit 1, and any other variant dismisses a
 * NotePickerDialog.
 */
package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.GlucoseUnitActivity;

import app.dialog.InputDialogFactory;
import app.targetrange.NotePickerDialog;

public final class UnitAndBackClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public UnitAndBackClickListener(Object obj, int i) {
        variant = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                InputDialogFactory.createInputDialog((DebugActivity) target, null).show();
                return;
            case 1:
                EditAddNotesActivity.Companion companion = EditAddNotesActivity.Companion;
                ((EditAddNotesActivity) target).onBackPressed();
                return;
            case 2:
                GlucoseUnitActivity unitActivity = (GlucoseUnitActivity) target;
                // The selection is set before the refresh so the UI shows the new unit;
                // ViewClickListener variant 1 does the same with unit 0.
                unitActivity.setSelectedUnit(1);
                unitActivity.updateUnitUi();
                return;
            default:
                ((NotePickerDialog) target).dismiss();
                return;
        }
    }
}
