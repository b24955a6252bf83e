/*
 * Supplier that returns Nc.e, U.c, gi.c or we.c of the stored target depending on kind, or, for
 * other kinds, a drawable loaded with the adapter's activity as context.
 */
package app.dispatch2;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideNewLanguageAdapter;

import com.inmobi.media.Nc;
import com.inmobi.media.U;
import com.inmobi.media.gi;
import com.inmobi.media.we;

import compat.ResourceCompat;

import functions.Function0;

public final class SwitchedProviderTarget implements Function0 {
   public final int kind;
   public final Object target;

   public SwitchedProviderTarget(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Nc.e((Nc)this.target);
      case 1:
         return U.c((U)this.target);
      case 2:
         return gi.c((gi)this.target);
      case 3:
         return we.c((we)this.target);
      default:
         // Kinds 4 and up all land here and need a GuideNewLanguageAdapter target.
         return ResourceCompat.getDrawable(((GuideNewLanguageAdapter)this.target).activity, 2131230720);
      }
   }
}
