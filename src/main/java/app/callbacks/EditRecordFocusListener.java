/*
 * Focus listener that hides the edit-record activity's keyboard when its view loses focus; gaining
 * focus does nothing here.
 */
package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity;

public final class EditRecordFocusListener implements View.OnFocusChangeListener {

    public final EditRecordActivity activity;

    public EditRecordFocusListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditRecordActivity.Companion companion = EditRecordActivity.Companion;

        if (!hasFocus) {
            this.activity.hideKeyboard(true);
        }
    }
}
