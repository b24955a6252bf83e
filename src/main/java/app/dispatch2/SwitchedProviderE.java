/*
 * Supplier that returns Unit.INSTANCE whatever the kind, because its switch has only a default
 * branch.
 */
package app.dispatch2;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SwitchedProviderE implements Function0 {
   public final int kind;

   public SwitchedProviderE(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      default:
         return Unit.INSTANCE;
      }
   }
}
