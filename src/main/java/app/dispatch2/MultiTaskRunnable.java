/*
 * Runnable offering three calls chosen by kind. Kind 0 passes an action and a callback to l1_2.a,
 * and kind 1 builds an item list and reports it with a period id to the queue's analytics. Any
 * other kind forwards argument and extra to the target's e.a.
 */
package app.dispatch2;

import functions.Function0;
import functions.Function1;

import com.inmobi.media.l1_2;

import collect.ItemCollection;
import collect.ItemList;

import periods.SourceInfo;

import player.PeriodQueue;

public final class MultiTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;
   public final Object extra;

   public MultiTaskRunnable(Object target, Object argument, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Function0 action = (Function0)this.argument;
         Function1 callback = (Function1)this.extra;
         l1_2.a((l1_2)this.target, action, callback);
         return;
      case 1:
         PeriodQueue queue = (PeriodQueue)this.target;
         queue.getClass();
         // The list is built when run executes, so it includes every item added to the builder
         // before then.
         ItemList items = ((ItemCollection.Builder)this.argument).build();
         queue.analytics.updateQueueInfo(items, (SourceInfo.PeriodId)this.extra);
         return;
      default:
         ((com.google.firebase.storage.s_2)this.target).e.a(this.argument, (com.google.firebase.storage.q_2.a_2)this.extra);
      }
   }
}
