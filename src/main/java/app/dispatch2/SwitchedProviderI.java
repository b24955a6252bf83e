package app.dispatch2;

import com.inmobi.media.E0_2;
import com.inmobi.media.Je;
import com.inmobi.media.l4;

import core.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 2 return static call results. Kind 3 and above return Unit.INSTANCE.
 */
public final class SwitchedProviderI implements Function0 {
   public final int kind;

   public SwitchedProviderI(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return E0_2.a();
      case 1:
         return Je.d();
      case 2:
         return l4.a();
      case 3:
         return Unit.INSTANCE;
      default:
         return Unit.INSTANCE;
      }
   }
}
