/*
 * Runnable whose run only calls the static y3_2.a.
 */
package app.dispatch2;

import com.inmobi.media.y3_2;

public final class StaticInvokeRunnable implements Runnable {
   @Override
   public final void run() {
      y3_2.a();
   }
}
