/*
 * Runnable that makes one of two calls chosen by kind, handing the stored flag and argument to the
 * target.
 */
package app.dispatch2;

import android.os.Bundle;

import com.inmobi.media.Ki;
import com.inmobi.media.xa_2;

public final class FlaggedTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;
   public final boolean flag;

   public FlaggedTaskRunnable(int kind, Object target, Object argument, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
      this.argument = argument;
   }

   @Override
   public final void run() {
      // Kind 0 expects an xa_2 target and a String argument, and every other kind expects a Ki
      // target and a Bundle argument; a mismatched type fails with ClassCastException inside run.
      switch(this.kind) {
      case 0:
         boolean enabled = this.flag;
         String value = (String)this.argument;
         xa_2.b((xa_2)this.target, enabled, value);
         return;
      default:
         ((Ki)this.target).onVerticalScrollEvent(this.flag, (Bundle)this.argument);
      }
   }
}
