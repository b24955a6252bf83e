/*
 * Runnable whose run only calls the static z5.L.
 */
package app.dispatch2;

import com.inmobi.media.z5;

public final class Z5LRunnable implements Runnable {
   @Override
   public final void run() {
      z5.L();
   }
}
