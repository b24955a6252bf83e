/*
 * Confirm-button handler for the input dialog. It sets the shared flag and saves the typed text
 * through FeedbackStore. It then reports true to the callback if one was given and dismisses the
 * dialog.
 */
package app.dialog;

import app.callbacks.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class InputConfirmListener implements View.OnClickListener {
    public final Boolean[] confirmed;
    public final Context context;
    public final EditText editText;
    public final CallbackDispatcher callback;
    public final AlertDialog dialog;

    public InputConfirmListener(Boolean[] confirmed, Context context, EditText editText, CallbackDispatcher callback, AlertDialog dialog) {
        this.confirmed = confirmed;
        this.context = context;
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Set first so the DismissListener that runs after dismiss() does not also report false.
        this.confirmed[0] = true;
        // No check is made on the text: an empty field is saved as an empty string.
        FeedbackStore.saveFeedback(this.context, this.editText.getText().toString());
        CallbackDispatcher callbackDispatcher = this.callback;
        if (callbackDispatcher != null) {
            ((Function1) callbackDispatcher.function).invoke(Boolean.TRUE);
        }
        // Dismissing last means the callback has already seen true before the dialog's dismiss
        // handling runs.
        this.dialog.dismiss();
    }
}
