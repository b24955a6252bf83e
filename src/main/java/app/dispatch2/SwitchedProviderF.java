package app.dispatch2;

import com.inmobi.media.Bc;
import com.inmobi.media.Je;
import com.inmobi.media.Yg;
import com.inmobi.media.q6_2;
import com.inmobi.media.z5;

import core.Unit;

import kotlin.jvm.functions.Function0;

import state.StateHolder;

/**
 * Kinds 5 and 6 build a new StateHolder on each call rather than sharing one. Kind 7 and above
 * return Unit.INSTANCE.
 */
public final class SwitchedProviderF implements Function0 {
   public final int kind;

   public SwitchedProviderF(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Bc.b();
      case 1:
         return Je.h();
      case 2:
         return Yg.c();
      case 3:
         return q6_2.e();
      case 4:
         return z5.a();
      case 5:
         return new StateHolder();
      case 6:
         return new StateHolder();
      case 7:
         return Unit.INSTANCE;
      default:
         return Unit.INSTANCE;
      }
   }
}
