/*
 * Cancel-button handler for the input dialog. It sets the shared flag, reports false to the
 * callback if one was given, and dismisses the dialog.
 */
package app.dialog;

import app.callbacks.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final Boolean[] confirmed;
    public final CallbackDispatcher callback;
    public final AlertDialog dialog;

    public CancelClickListener(Boolean[] confirmed, CallbackDispatcher callback, AlertDialog dialog) {
        this.confirmed = confirmed;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Set before dismiss() so the DismissListener sharing this array sees that a button
        // already reported and does not send a second false.
        this.confirmed[0] = true;
        CallbackDispatcher callbackDispatcher = this.callback;
        if (callbackDispatcher != null) {
            ((Function1) callbackDispatcher.function).invoke(Boolean.FALSE);
        }
        this.dialog.dismiss();
    }
}
