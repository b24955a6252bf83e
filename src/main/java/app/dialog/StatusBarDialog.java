/*
 * Passes the theme to Dialog unchanged. On each creation, after the base onCreate, it calls
 * AppHelper.makeStatusBarTransparent with true on this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.util2.AppHelper;

/**
 * A dialog drawn under a transparent status bar.
 */
public class StatusBarDialog extends Dialog {
    public StatusBarDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.Companion.makeStatusBarTransparent(this, true);
    }
}
