/*
 * Runnable that calls the static yk.b for kind 0 and z5.P for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.yk;
import com.inmobi.media.z5;

public final class KindSwitchedRunnable implements Runnable {
   public final int kind;

   public KindSwitchedRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         yk.b();
         return;
      default:
         z5.P();
      }
   }
}
