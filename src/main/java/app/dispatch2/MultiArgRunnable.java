/*
 * Runnable holding three objects: kind 0 passes them to la_2.a, and any other kind wraps a task
 * and an image request listener and submits them to an image queue's executor.
 */
package app.dispatch2;

import app.image.ImageRequest;
import app.image.ImageTaskQueue;

import android.app.Activity;

import com.inmobi.media.la_2;
import com.inmobi.media.na_2;

public final class MultiArgRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;
   public final Object extra;

   /**
    * Kind is the last constructor argument, after target, argument and extra.
    */
   public MultiArgRunnable(Object target, Object argument, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         la_2.a((la_2)this.target, (na_2)this.argument, (Activity)this.extra);
         return;
      default:
         ImageTaskQueue queue = (ImageTaskQueue)this.target;
         Object listener = (ImageRequest.Listener)this.extra;
         Runnable task = (Runnable)this.argument;
         PairedTaskRunnable runnable = new PairedTaskRunnable(4, task, listener);
         // The wrapped work runs on whatever thread the executor uses, not on the thread calling
         // run.
         queue.executor.execute(runnable);
      }
   }
}
