/*
 * Runnable that hands a gi response and a Context to la_2.a for kind 0; for any other kind it
 * reports an input format change and its decoder evaluation to the player's analytics.
 */
package app.dispatch2;

import player.DecoderEvaluation;
import player.PagerAdapter;

import android.content.Context;

import com.inmobi.media.gi;
import com.inmobi.media.la_2;

import format.TrackFormat;

import sources.MediaSourceCallback;

import util.IoUtils;

public final class MultiStepRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;
   public final Object extra;

   public MultiStepRunnable(Object target, Object argument, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      Object extra = this.extra;
      Object argument = this.argument;
      Object owner = this.target;
      switch(this.kind) {
      case 0:
         gi response = (gi)argument;
         Context context = (Context)extra;
         la_2.a((la_2)owner, response, context);
         return;
      default:
         MediaSourceCallback source = (MediaSourceCallback)owner;
         // These getClass calls act as null checks on the source and on the player.
         source.getClass();
         int level = IoUtils.apiLevel;
         PagerAdapter.Callbacks callbacks = source.callbacks;
         int state = PagerAdapter.defaultState;
         PagerAdapter player = callbacks.this$0;
         player.getClass();
         // Argument must be a TrackFormat and extra a DecoderEvaluation, or the casts throw
         // ClassCastException.
         player.analytics.onInputFormatChanged((TrackFormat)argument, (DecoderEvaluation)extra);
      }
   }
}
