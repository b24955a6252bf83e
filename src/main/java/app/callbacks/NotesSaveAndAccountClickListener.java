/*
 * Click listener with two actions picked by variant. Variant 0 saves the notes of an
 * EditAddNotesActivity target and closes it. Variant 3 opens the account sheet for a
 * SyncStatusView target, and any other variant ignores the click.
 */
package app.callbacks;

import android.view.View;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity;

import app.settings.LanguageManager;
import app.settings.UnitSettings;
import app.signin.AccountBottomSheetDialog;
import app.signin.SyncStatusView;


public final class NotesSaveAndAccountClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public NotesSaveAndAccountClickListener(Object obj, int i) {
        variant = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                EditAddNotesActivity.Companion companion = EditAddNotesActivity.Companion;
                app.prefs.Prefs prefs = LanguageManager.Prefs;
                EditAddNotesActivity activity = (EditAddNotesActivity) target;
                // Notes are saved before finish, so the JSON is stored before the screen closes.
                prefs.setNotes(activity.notesToJson());
                activity.finish();
                return;
            case 3:
                // The dialog is built from the view's context.
                new AccountBottomSheetDialog(((SyncStatusView) target).context).show();
                return;
            default:
                return;
        }
    }
}
