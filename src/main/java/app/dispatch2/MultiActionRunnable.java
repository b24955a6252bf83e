/*
 * Runnable that performs one of six actions chosen by kind, casting the stored target and argument
 * to the types that branch expects. Kinds 0 to 2 forward to static methods, kind 3 reports decoder
 * statistics to player analytics, kind 4 schedules delayed background work on the main looper, and
 * any other kind resumes a continuation. If the kind does not match the object types, run fails
 * with ClassCastException.
 */
package app.dispatch2;

import player.DecoderStats;
import player.PagerAdapter;

import video.ViewHolderBinder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import coroutines.ContinuationHandle;
import coroutines.android.HandlerDispatcher;

import app.callbacks.BackgroundTaskRunnable;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.l1_2;
import com.inmobi.media.lk;
import com.inmobi.media.na_2;
import com.inmobi.media.xa_2;

import core.Unit;

import util.IoUtils;

import java.util.Random;

public final class MultiActionRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public MultiActionRunnable(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         l1_2.a((l1_2)this.target, (lk)this.argument);
         return;
      case 1:
         na_2.a((na_2)this.target, (AdMetaInfo)this.argument);
         return;
      case 2:
         xa_2.a((xa_2)this.target, (String)this.argument);
         return;
      case 3:
         ViewHolderBinder binder = (ViewHolderBinder)this.target;
         DecoderStats stats = (DecoderStats)this.argument;
         // getClass here only forces a NullPointerException when the binder is null.
         binder.getClass();
         // makes pending counter updates visible before they are reported
         synchronized(stats) {
         }
         PagerAdapter.Callbacks callbacks = binder.callbacks;
         int level = IoUtils.apiLevel;
         // Hands the stats to the analytics of the adapter that owns the binder's callbacks.
         callbacks.this$0.analytics.onDecoderEnabled(stats);
         return;
      case 4:
         ((ProfileInstallerInitializer)this.target).getClass();
         // On API 28 and higher the handler comes from ProfileInstallerInitializer.b_2.a, while
         // older releases use a plain main-looper Handler.
         Handler handler = Build.VERSION.SDK_INT >= 28
               ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
               : new Handler(Looper.getMainLooper());
         // delay the work by five seconds plus a random jitter
         int jitter = new Random().nextInt(Math.max(1000, 1));
         // Math.max(1000, 1) is 1000, so jitter is 0 to 999 and the delay is 5000 to 5999 ms; a
         // jitter of 420 posts after 5420 ms.
         handler.postDelayed(new BackgroundTaskRunnable((Context)this.argument, 2), jitter + 5000);
         return;
      default:
         Unit unit = Unit.INSTANCE;
         ((ContinuationHandle)this.target).resumeIn((HandlerDispatcher)this.argument, unit);
      }
   }
}
