/*
 * Click listener that routes each click to one of seven actions chosen by kind, casting the stored
 * target to the type that branch needs. Kinds 0 to 3 and the default forward the view to static
 * handlers, kind 4 records an event and closes a screen, and kind 5 dismisses a view.
 */
package app.dispatch2;

import functions.Function1;

import android.view.View;

import screens.ClosableScreen;

import events.EventCounter;

import views.DismissibleView;

import com.bytedance.sdk.openadsdk.common.fax;
import com.inmobi.media.M3_2;
import com.inmobi.media.Xg;
import com.inmobi.media.ce;
import com.inmobi.media.sm;
import com.inmobi.media.tm;

public final class SwitchedClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public SwitchedClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      switch(this.kind) {
      case 0:
         M3_2.a((M3_2)target, view);
         return;
      case 1:
         Xg.h((Function1)target, view);
         return;
      case 2:
         ce.a((ce)target, view);
         return;
      case 3:
         sm.a((tm)target, view);
         return;
      case 4:
         ClosableScreen.Companion companion = ClosableScreen.Companion;
         // The count is recorded before the screen closes.
         EventCounter.shared.record(1);
         ((ClosableScreen)target).close();
         return;
      case 5:
         ((DismissibleView)target).dismiss();
         return;
      default:
         fax.e((fax)target, view);
      }
   }
}
