/*
 * Dismiss handler that reports false to the callback only when neither dialog button has set the
 * shared flag. That covers a dialog closed by some other means. If a button already reported a
 * result, nothing more is sent.
 */
package app.dialog;

import app.callbacks.CallbackDispatcher;

import kotlin.jvm.functions.Function1;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Boolean[] confirmed;
    public final CallbackDispatcher callback;

    public DismissListener(Boolean[] confirmed, CallbackDispatcher callback) {
        this.confirmed = confirmed;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The flag is a one-element array shared with the button listeners, so their earlier
        // writes are visible here.
        if (!this.confirmed[0]) {
            CallbackDispatcher callbackDispatcher = this.callback;
            if (callbackDispatcher != null) {
                ((Function1) callbackDispatcher.function).invoke(Boolean.FALSE);
            }
        }
    }
}
