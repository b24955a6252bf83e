package app.dialog;

import app.callbacks.CallbackDispatcher;
import app.settings.LanguageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an input dialog from a layout holding a text field and two text buttons, and returns it
 * unshown. One Boolean[] flag is passed to the confirm, cancel and dismiss listeners. Because of
 * that, a button press reports its own result and the dismiss that follows does not add a false.
 * Closing the dialog any other way reports false once.
 */
public final class InputDialogFactory {
    public static AlertDialog createInputDialog(Context context, CallbackDispatcher callback) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context, 2131886408).create();
            View dialogView = LayoutInflater.from(context).inflate(2131492956, null);
            EditText editText = (EditText) dialogView.findViewById(2131296710);
            TextView confirmButton = (TextView) dialogView.findViewById(2131296994);
            TextView cancelButton = (TextView) dialogView.findViewById(2131296993);
            // A one-element array gives all three listeners one mutable flag to share, which a
            // plain local boolean could not.
            Boolean[] confirmed = {Boolean.FALSE};
            // Button labels are upper-cased using the locale from LanguageManager rather than the
            // device default.
            confirmButton.setText(context.getString(2131820968).toUpperCase(LanguageManager.getLocale()));
            cancelButton.setText(context.getString(2131820663).toUpperCase(LanguageManager.getLocale()));
            confirmButton.setOnClickListener(new InputConfirmListener(confirmed, context, editText, callback, dialog));
            cancelButton.setOnClickListener(new CancelClickListener(confirmed, callback, dialog));
            dialog.setOnDismissListener(new DismissListener(confirmed, callback));
            // The dialog is not shown here; the caller must call show() on it.
            dialog.setView(dialogView);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
