/*
 * Editor-action listener for the edit-record screen. It hides the keyboard and returns true to
 * consume the action when the IME Done action fires or a hardware Enter key event arrives;
 * otherwise it returns false so default handling continues.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.activity.EditRecordActivity;

public final class EditRecordEditorActionListener implements TextView.OnEditorActionListener {

    public final EditRecordActivity activity;

    public EditRecordEditorActionListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        EditRecordActivity.Companion companion = EditRecordActivity.Companion;
        boolean handled;

        // Either condition is enough. For example, action NEXT with a null event returns false,
        // but action NEXT carrying an Enter key event still hides the keyboard.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                handled = false;
                return handled;
            }
        }

        this.activity.hideKeyboard(true);
        handled = true;

        return handled;
    }
}
