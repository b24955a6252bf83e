package app.dispatch2;

import com.inmobi.media.Bc;
import com.inmobi.media.Je;
import com.inmobi.media.Rg;
import com.inmobi.media.gi;
import com.inmobi.media.q6_2;
import com.inmobi.media.z5;

import core.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 5 return the result of a static call. Any other kind returns Unit.INSTANCE.
 */
public final class SwitchedProviderE implements Function0 {
   public final int kind;

   public SwitchedProviderE(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Bc.d();
      case 1:
         return Je.g();
      case 2:
         return Rg.f();
      case 3:
         return gi.f();
      case 4:
         return q6_2.c();
      case 5:
         return z5.c();
      default:
         return Unit.INSTANCE;
      }
   }
}
