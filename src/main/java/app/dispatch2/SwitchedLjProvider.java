/*
 * Supplier that returns lj.a of the stored source for kind 0 and lj.c of it for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.lj;

import functions.Function0;

public final class SwitchedLjProvider implements Function0 {
   public final int kind;
   public final lj source;

   public SwitchedLjProvider(lj source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return lj.a(this.source);
      default:
         return lj.c(this.source);
      }
   }
}
