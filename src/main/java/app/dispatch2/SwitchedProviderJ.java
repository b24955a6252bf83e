/*
 * Supplier that calls a getter on its target, chosen by kind: static methods of Nc, U, bn, gi and
 * we for kinds 0 to 4, or, for any other kind, a drawable loaded through the adapter's activity.
 */
package app.dispatch2;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.GuideNewLanguageAdapter;

import com.inmobi.media.Nc;
import com.inmobi.media.U;
import com.inmobi.media.bn;
import com.inmobi.media.gi;
import com.inmobi.media.we;

import compat.ResourceCompat;

import functions.Function0;

public final class SwitchedProviderJ implements Function0 {
   public final int kind;
   public final Object target;

   public SwitchedProviderJ(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Nc.b((Nc)this.target);
      case 1:
         return U.b((U)this.target);
      case 2:
         return bn.a((bn)this.target);
      case 3:
         return gi.b((gi)this.target);
      case 4:
         return we.e((we)this.target);
      default:
         // The activity held by the adapter serves as the context for the resource lookup.
         return ResourceCompat.getDrawable(((GuideNewLanguageAdapter)this.target).activity, 2131230721);
      }
   }
}
