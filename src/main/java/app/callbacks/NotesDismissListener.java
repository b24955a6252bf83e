package app.callbacks;

import android.content.DialogInterface;

import app.ui.ViewHelper;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity;

public final class NotesDismissListener implements DialogInterface.OnDismissListener {

    public final EditAddNotesActivity activity;

    public NotesDismissListener(EditAddNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ViewHelper.setOverlayHidden(true, activity);
    }
}
