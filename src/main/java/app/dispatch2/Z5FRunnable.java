/*
 * Runnable whose run only calls the static z5.F.
 */
package app.dispatch2;

import com.inmobi.media.z5;

public final class Z5FRunnable implements Runnable {
   @Override
   public final void run() {
      z5.F();
   }
}
