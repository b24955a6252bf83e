/*
 * Runnable whose run only calls the static Mh.c.
 */
package app.dispatch2;

import com.inmobi.media.Mh;

public final class MhCRunnable implements Runnable {
   @Override
   public final void run() {
      Mh.c();
   }
}
