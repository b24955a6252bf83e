/*
 * Runnable whose kind selects one of four actions: la_2.e on the target, counting down a codec
 * callback's pending flushes, handing a fragment's saved Bundle onward, or processing an
 * installations controller.
 */
package app.dispatch2;

import android.os.Bundle;

import com.inmobi.media.la_2;

import codec.CodecCallback;

import installs.InstallationsController;

public final class SwitchedTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public SwitchedTaskRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         la_2.e((la_2)this.target);
         return;
      case 1:
         CodecCallback callback = (CodecCallback)this.target;
         Object lock = callback.lock;
         // The lock covers the shutdown check, the decrement and the follow-up step, so concurrent
         // runs see consistent counts.
         synchronized(lock) {
            boolean shutDown = callback.shutDown;
            if(!shutDown) {
               --callback.pendingFlushCount;
               long pending = callback.pendingFlushCount;
               // Example: a count of 1 becomes 0 and flushInternal runs, while a count of 0
               // becomes -1 and an IllegalStateException is stored instead.
               if(pending <= 0L) {
                  // a negative count means more flushes completed than were requested
                  if(pending < 0L) {
                     IllegalStateException error = new IllegalStateException();
                     // Taking the same lock again is allowed because Java monitors are reentrant.
                     synchronized(callback.lock) {
                        callback.pendingException = error;
                     }
                  } else {
                     callback.flushInternal();
                  }
               }
            }

         }
         break;
      case 2:
         androidx.fragment.app.f_2 fragment = (androidx.fragment.app.f_2)this.target;
         androidx.fragment.app.I_2 manager = fragment.S;
         Bundle savedState = fragment.d;
         manager.e.b(savedState);
         // Clearing d after the hand-off means a later run does not pass the same Bundle again.
         fragment.d = null;
         return;
      default:
         ((InstallationsController)this.target).process();
      }

   }
}
