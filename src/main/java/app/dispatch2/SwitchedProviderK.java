/*
 * Supplier whose kind selects Nc.a, a2_2.e, we.h or, by default, ComponentActivity.f, each applied
 * to the stored target cast to that class.
 */
package app.dispatch2;

import androidx.activity.ComponentActivity;

import com.inmobi.media.Nc;
import com.inmobi.media.a2_2;
import com.inmobi.media.we;

import functions.Function0;

public final class SwitchedProviderK implements Function0 {
   public final int kind;
   public final Object target;

   public SwitchedProviderK(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Nc.a((Nc)this.target);
      case 1:
         return a2_2.e((a2_2)this.target);
      case 2:
         return we.h((we)this.target);
      default:
         // Every kind above 2 reaches this branch, so the target must be a ComponentActivity.
         return ComponentActivity.f((ComponentActivity)this.target);
      }
   }
}
