/*
 * Runnable that calls the static Ek.d for kind 0 and z5.H for every other kind.
 */
package app.dispatch2;

import com.inmobi.media.Ek;
import com.inmobi.media.z5;

public final class SwitchedStaticRunnable implements Runnable {
   public final int kind;

   public SwitchedStaticRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Ek.d();
         return;
      default:
         z5.H();
      }
   }
}
