package rating.dialog;

import android.view.View;

import appdialog.CompatDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final CompatDialog dialog;

    public DialogDismissListener(CompatDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        CompatDialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
