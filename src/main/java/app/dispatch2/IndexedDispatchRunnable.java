/*
 * Runnable that scrolls a tracker fragment's history list to a stored index when run, and skips
 * the work if the fragment's view is gone.
 */
package app.dispatch2;

import app.bridge.TrackerFragment;
import app.ui.binding.FragmentTrackerBinding;


public final class IndexedDispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final int index;

   /**
    * Arguments come as index, kind, target; kind is stored, but run treats every kind the same
    * way.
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
      default:
         TrackerFragment fragment = (TrackerFragment)target;
         // only touch the binding while the fragment's view is available
         if(fragment.isAdded() && fragment.isViewCreated() && fragment.getBinding() != null) {
            FragmentTrackerBinding binding = fragment.getBinding();
            if(binding != null) {
               // If the fragment is not added, its view is not created, or the binding is null,
               // run returns without doing anything.
               binding.historyList.scrollToItem(index);
               return;
            }
         }

      }
   }
}
