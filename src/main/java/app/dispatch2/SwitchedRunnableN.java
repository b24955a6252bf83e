/*
 * Runnable whose kind selects one of nine actions on the stored target. Kinds 0 to 3 forward it to
 * static methods, kind 4 sends it as an event string, and kind 5 resets an adapter to the default
 * ranges. Kind 6 checks accumulated playback time, kind 7 runs a profile installer step, and any
 * other kind calls j_2.a with false.
 */
package app.dispatch2;

import android.content.Context;

import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import app.tracker.AnalyticsBridge;
import app.tracker.AnalyticsService;
import app.ui.handlers.RangeDiffCallback;

import com.inmobi.media.Ik;
import com.inmobi.media.a2_2;
import com.inmobi.media.li;
import com.inmobi.media.na_2;

import conditions.ConditionType;

import exec.InlineExecutor;

import video.PlaybackMonitor;

import java.util.ArrayList;

public final class SwitchedRunnableN implements Runnable {
   public final int kind;
   public final Object target;

   public SwitchedRunnableN(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Ik.b((Ik)this.target);
         return;
      case 1:
         a2_2.f((a2_2)this.target);
         return;
      case 2:
         li.a((li)this.target);
         return;
      case 3:
         na_2.b((na_2)this.target);
         return;
      case 4:
         AnalyticsBridge bridge = AnalyticsBridge.instance;
         bridge.getClass();
         AnalyticsService service = AnalyticsBridge.eventService;
         // When no event service is set, the case breaks and the string is dropped.
         if(service != null) {
            RangeLoadListener listener = new RangeLoadListener(5);
            service.sendOnMainThread((String)this.target, false, listener);
            return;
         }
         break;
      case 5:
         ConditionType.Companion.getClass();
         ArrayList ranges = ConditionType.Defaults.createAll();
         // Builds the default range list fresh from ConditionType.Defaults and hands it to the
         // adapter as a diff.
         RangeDiffCallback diff = new RangeDiffCallback(ranges);
         ((EditTargetRangeAdapter)this.target).setNewDiffData(diff, true);
         return;
      case 6:
         PlaybackMonitor monitor = (PlaybackMonitor)this.target;
         // request a refresh once five minutes have accumulated
         if(monitor.elapsedMs >= 300000L) {
            monitor.listener.this$0.refreshPending = true;
            // Example: elapsedMs 300500 sets the flag and resets the counter to 0, while 299999
            // leaves both unchanged.
            monitor.elapsedMs = 0L;
            return;
         }
         break;
      case 7:
         InlineExecutor executor = new InlineExecutor();
         androidx.profileinstaller.c_2.c_3 diagnostics = androidx.profileinstaller.c_2.a;
         androidx.profileinstaller.c_2.b((Context)this.target, executor, diagnostics, false);
         return;
      default:
         ((io.flutter.plugin.platform.j_2)this.target).a(false);
      }

   }
}
