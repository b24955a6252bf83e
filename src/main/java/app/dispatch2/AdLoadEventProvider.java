/*
 * Whatever kind it holds, invoke returns Unit.INSTANCE: case 3 and the default branch give the
 * same value.
 */
package app.dispatch2;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 2 return static call results. Kind 3 and above return Unit.INSTANCE.
 */
public final class AdLoadEventProvider implements Function0 {
   public final int kind;

   public AdLoadEventProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 3:
         return Unit.INSTANCE;
      default:
         return Unit.INSTANCE;
      }
   }
}
