package app.dispatch2;

import app.bridge.TrackerFragment;
import app.ui.binding.GuideBinding;

import com.inmobi.media.e2_2;
import com.inmobi.media.xa_2;

/**
 * Sends an index to one of three targets chosen by kind. The target must have the type that kind
 * expects, or the cast throws.
 */
public final class IndexedDispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final int index;

   /**
    * Index comes before kind in this constructor.
    */
   public IndexedDispatchRunnable(int index, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.index = index;
   }

   @Override
   public final void run() {
      int index = this.index;
      Object target = this.target;
      switch(this.kind) {
      case 0:
         e2_2.a((e2_2)target, index);
         return;
      case 1:
         xa_2.a((xa_2)target, index);
         return;
      default:
         int defaultIndex = TrackerFragment.DEFAULT_INDEX;
         TrackerFragment fragment = (TrackerFragment)target;
         // only touch the binding while the fragment's view is available
         if(fragment.isAttached() && fragment.viewReady && fragment.getBinding() != null) {
            GuideBinding binding = fragment.getBinding();
            if(binding != null) {
               binding.indicator.select(index);
               return;
            }
         }

      }
   }
}
