/*
 * Dialog click listener: for kind 0 it passes a JsResult, the dialog and the clicked button to
 * Nh.a, and for any other kind it closes a ConfirmDialog with true.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Nh;

import dialogs.ConfirmDialog;

public final class SwitchedClickDialogListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public SwitchedClickDialogListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         Nh.a((JsResult)this.target, dialog, which);
         return;
      default:
         ((ConfirmDialog)this.target).close(true);
      }
   }
}
