/*
 * Click listener whose kind selects an action on the stored target. The actions are: closing the
 * debug screen, opening a length-limited notes editor over an overlay, closing a popup once it is
 * ready, starting user data sync, and handing a note picker's adapter JSON back through its result
 * callback. The constructor that takes sync info always sets kind 4 and keeps only the status
 * view; the sync info argument is not stored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import kotlin.Pair;
import app.signin.SyncStatusView;
import app.signin.UserSyncInfo;
import app.targetrange.NotePickerDialog;
import app.targetrange.LengthLimitedEditor;
import app.ui.dialogs.PopupFragment;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.DebugActivity;
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditAddNotesActivity;


public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(UserSyncInfo syncInfo, SyncStatusView target) {
        this.kind   = 4;
        this.target = target;
    }

    public DialogClickListener(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object instance = this.target;

        switch (kind) {

            case 0: {
                DebugActivity activity = (DebugActivity) instance;
                activity.onBackPressed();
                return;
            }

            // The overlay is shown before the editor dialog opens. NotesDismissListener,
            // registered before show(), receives the dismissal with the activity, and
            // ActionHandler kind 0 receives the editor's callback.
            case 1: {
                EditAddNotesActivity activity = (EditAddNotesActivity) instance;
                EditAddNotesActivity.Companion companion = EditAddNotesActivity.Companion;
                activity.getBinding().overlay.setVisibility(View.VISIBLE);
                Dialog dialog = new LengthLimitedEditor(activity, activity.getNotes(), new ActionHandler(activity, 0));
                dialog.setOnDismissListener(new NotesDismissListener(activity));
                dialog.show();
                return;
            }

            // Kind 2 has no branch and falls to default, so it runs the note-picker case. close()
            // runs only when isReady() reports true, so clicks made before then are ignored.
            case 3: {
                PopupFragment.Companion companion = PopupFragment.Companion;
                if (((PopupFragment) instance).isReady())
                {
                    ((PopupFragment) instance).close();
                }
                return;
            }

            case 4: {
                SyncStatusView statusView = (SyncStatusView) instance;
                UserSyncInfo.syncUserData(statusView.activity);
                return;
            }

            default: {
                NotePickerDialog dialog = (NotePickerDialog) instance;
                // The first element of the result pair is false and the second is the adapter's
                // JSON. onResult is invoked before dismiss(), so the callback runs while the
                // dialog is still showing.
                Pair result = new Pair<>(Boolean.FALSE, dialog.adapter.toJsonString());
                dialog.onResult.invoke(result);
                dialog.dismiss();
                return;
            }
        }
    }
}
