/*
 * Click listener that dismisses the given dialog and does nothing when the dialog is null or
 * already hidden; DefaultRatingDialog attaches it to the root view for outside taps.
 */
package rating.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogDismissListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        AppCompatDialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
